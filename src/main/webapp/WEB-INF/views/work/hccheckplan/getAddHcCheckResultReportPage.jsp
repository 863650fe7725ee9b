<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>新增上报</h2>
<c:set var="action" value=""/>
<%@ include file="_report.jspf" %>
</body>
</html>
