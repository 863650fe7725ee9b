<%@ include file="/WEB-INF/views/homedata/thirdtimeV310.jsp" %>
