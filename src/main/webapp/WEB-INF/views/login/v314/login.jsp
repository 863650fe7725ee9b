<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>用人单位登录（浙江）</h2>
<%@ include file="/WEB-INF/views/include/loginForm.jspf" %>
</body>
</html>
