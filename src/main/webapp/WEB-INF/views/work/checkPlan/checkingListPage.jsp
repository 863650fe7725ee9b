<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>录入中的检测</h2>
<script>var LIST = '/work/checkPlan/checkPlanNoCompleteList.json';</script>
<%@ include file="_list.jspf" %>
</body>
</html>
