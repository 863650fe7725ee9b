<%@ include file="/WEB-INF/views/sys/user/changePassword.jsp" %>
