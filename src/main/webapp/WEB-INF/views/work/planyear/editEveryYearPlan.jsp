<%@ include file="/WEB-INF/views/work/planyear/addEveryYearPlan.jsp" %>
