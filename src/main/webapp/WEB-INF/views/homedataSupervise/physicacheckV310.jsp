<%@ include file="/WEB-INF/views/homedata/physicacheckV310.jsp" %>
