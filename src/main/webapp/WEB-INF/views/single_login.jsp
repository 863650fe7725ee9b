<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>单点登录</h2>
<p>${fn:escapeXml(empty msg ? "单点登录失败，请返回原平台重试。" : msg)}</p>
<p><a href="${ctx}/home">返回首页</a> <a href="${ctx}/login">重新登录</a></p>
</body>
</html>
