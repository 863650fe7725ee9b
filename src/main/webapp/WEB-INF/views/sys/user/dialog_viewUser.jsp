<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>用户信息</h2>
<table>
<tr><th align="left">账号</th><td>${fn:escapeXml(viewUser.username)}</td></tr>
<tr><th align="left">姓名</th><td>${fn:escapeXml(viewUser.fullname)}</td></tr>
<tr><th align="left">手机</th><td>${fn:escapeXml(viewUser.mobile)}</td></tr>
<tr><th align="left">关联员工</th><td>${fn:escapeXml(bl:getStaffOrgAndName(viewUser.staffId))}</td></tr>
<tr><th align="left">角色</th><td><c:forEach items="${viewUser.roleList}" var="n" varStatus="s">${s.first ? '' : '、'}${fn:escapeXml(n)}</c:forEach></td></tr>
<tr><th align="left">状态</th><td>${viewUser.isForbidden ? '禁用' : '正常'}</td></tr>
<tr><th align="left">上次登录</th><td><fmt:formatDate value="${viewUser.lastLoginTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
</table>
<p><a href="${ctx}/sys/user">返回列表</a></p>
</body>
</html>
