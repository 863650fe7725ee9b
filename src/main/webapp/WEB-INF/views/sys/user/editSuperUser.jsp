<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改用户</h2>
<p>${fn:escapeXml(viewUser.username)}（${fn:escapeXml(viewUser.fullname)}）是超级用户，不允许编辑。</p>
<p><a href="${ctx}/sys/user">返回列表</a></p>
</body>
</html>
