<%@ include file="/WEB-INF/views/homedata/occstaffV310.jsp" %>
