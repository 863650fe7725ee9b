<%@ include file="/WEB-INF/views/homedata/rectificationV310.jsp" %>
