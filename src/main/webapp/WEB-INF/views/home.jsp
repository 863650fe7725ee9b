<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>首页</h2>
<c:if test="${confNotifShow == 1}">
<p style="color:#c00">请阅读并确认<a href="${ctx}/home/controlnotifpage">防治责任告知</a>。</p>
</c:if>
<table>
<tr><th align="left">用户</th><td>${fn:escapeXml(principal.fullName)}（${fn:escapeXml(principal.username)}）</td></tr>
<tr><th align="left">员工</th><td>${fn:escapeXml(loginStaffName)}</td></tr>
<tr><th align="left">企业</th><td>${fn:escapeXml(currentCompanyInfo.name)}</td></tr>
<c:if test="${not empty principal.orgId}">
<tr><th align="left">部门</th><td>${fn:escapeXml(bl:getOrgName(principal.orgId))}</td></tr>
</c:if>
<tr><th align="left">在册员工</th><td>${bl:getCountStaffByCid()} 人</td></tr>
<tr><th align="left">版本</th><td>${bl:isProfessionalCompany() ? '专业版' : '轻量版'}</td></tr>
<tr><th align="left">上次登录</th><td><fmt:formatDate value="${principal.lastLoginTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
</table>
<h3>菜单</h3>
<ul id="menu" data-menu="${fn:escapeXml(principal.menuListJson)}"></ul>
<p>
<a href="${ctx}/home/controlnotifpage">防治责任告知</a> |
<a href="${ctx}/home/indexnew">新版首页</a> |
<a href="${ctx}/login/toChangeBind">修改绑定手机号</a> |
<a href="${ctx}/home/logout">退出登录</a>
</p>
<script>App.menu(document.getElementById('menu'));</script>
</body>
</html>
