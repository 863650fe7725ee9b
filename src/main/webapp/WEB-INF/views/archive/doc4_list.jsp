<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案4</h2>
<script>var docType = 4, listUrl = '/archive/list/doc4', jobBase = '/archive/', extra = function (r) { return ' <a href="' + App.ctx + '/archive/doc4/preview?docParamValue=' + r.docParamValue + '">预览</a>'; };</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
