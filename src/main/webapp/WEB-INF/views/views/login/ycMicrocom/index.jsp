<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>越城区用人单位职业健康管理</h2>
<ul>
<li><a href="${ctx}/login/yc/supervise">企业端登录</a></li>
<li><a href="${fn:escapeXml(platformLoginUrl)}">平台登录</a></li>
<li><a href="${fn:escapeXml(superviseLoginUrl)}">监管端登录</a></li>
</ul>
</body>
</html>
