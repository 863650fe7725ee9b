<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>待上报的检测</h2>
<script>var LIST = 'checkPlanUnReportList.json';</script>
<%@ include file="_report.jspf" %>
</body>
</html>
