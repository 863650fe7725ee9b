<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>已关联的检测</h2>
<script>var STATUS = 2;</script>
<%@ include file="_relevance.jspf" %>
</body>
</html>
