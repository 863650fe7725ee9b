<%@ include file="/WEB-INF/views/homedata/tranV310.jsp" %>
