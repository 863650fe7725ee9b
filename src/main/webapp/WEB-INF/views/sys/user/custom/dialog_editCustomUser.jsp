<%@ include file="/WEB-INF/views/sys/user/dialog_editUser.jsp" %>
