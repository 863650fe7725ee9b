<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>系统出错了</h2>
<p>${fn:escapeXml(empty errorMsg ? "请求处理出错，请稍后再试。" : errorMsg)}</p>
<c:if test="${not empty error}"><pre style="white-space:pre-wrap;color:#666">${fn:escapeXml(error)}</pre></c:if>
<p><a href="${ctx}/home">返回首页</a> <a href="${ctx}/login">重新登录</a></p>
</body>
</html>
