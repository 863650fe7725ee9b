<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>企业端登录（长兴）</h2>
<%@ include file="/WEB-INF/views/include/loginForm.jspf" %>
</body>
</html>
