<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>查看上报</h2>
<c:set var="action" value="updateHcCheckResultReportSubmit"/>
<%@ include file="_report.jspf" %>
</body>
</html>
