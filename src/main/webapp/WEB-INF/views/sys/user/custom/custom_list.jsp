<%@ include file="/WEB-INF/views/sys/user/list.jsp" %>
