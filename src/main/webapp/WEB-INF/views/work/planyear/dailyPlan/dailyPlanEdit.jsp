<%@ include file="/WEB-INF/views/work/planyear/dailyPlan/dailyPlanAdd.jsp" %>
