<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>越城区用人单位登录</h2>
<c:set var="loginAction" value="/login/yc"/>
<%@ include file="/WEB-INF/views/include/loginForm.jspf" %>
<p><a href="${ctx}/login/yc">返回</a> | <a href="${fn:escapeXml(platformLoginUrl)}">平台登录</a></p>
</body>
</html>
