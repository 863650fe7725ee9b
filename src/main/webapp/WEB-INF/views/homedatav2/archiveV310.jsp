<%@ include file="/WEB-INF/views/homedata/archiveV310.jsp" %>
