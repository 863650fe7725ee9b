<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>401 未能登录</h2>
<p>${fn:escapeXml(empty thirdLoginMessage ? "登录失败，请检查登录信息。" : thirdLoginMessage)}</p>
<p><a href="${ctx}/home">返回首页</a> <a href="${ctx}/login">重新登录</a></p>
</body>
</html>
