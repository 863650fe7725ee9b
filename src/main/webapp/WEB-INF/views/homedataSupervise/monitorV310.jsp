<%@ include file="/WEB-INF/views/homedata/monitorV310.jsp" %>
