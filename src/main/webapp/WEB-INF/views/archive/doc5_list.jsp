<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案5</h2>
<script>var docType = 5, listUrl = '/archive/list/doc5', jobBase = '/archive/doc5/', extra = null;</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
