<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>403 没有权限</h2>
<p>${fn:escapeXml(not empty requestScope["cas-message"] ? requestScope["cas-message"] : (empty errorMsg ? "没有权限，请联系管理员！" : errorMsg))}</p>
<p><a href="${ctx}/home">返回首页</a> <a href="${ctx}/login">重新登录</a></p>
</body>
</html>
