<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>修改上报（管理员）</h2>
<c:set var="action" value="updateAdminHcCheckResultReportSubmit"/>
<%@ include file="_report.jspf" %>
</body>
</html>
