<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改用户</h2>
<form id="f" autocomplete="off">
<input type="hidden" name="id" value="${viewUser.id}">
<p>账号：${fn:escapeXml(viewUser.username)}</p>
<p><label>新密码 <input name="password" type="password" placeholder="不填则不修改"></label></p>
<p><label>姓名 <input name="fullname" value="${fn:escapeXml(viewUser.fullname)}"></label> <label>手机 <input name="mobile" value="${fn:escapeXml(viewUser.mobile)}"></label></p>
<p><label>关联员工 id <input name="staffId" type="number" value="${viewUser.staffId}"></label> <button type="button" onclick="checkStaff()">校验员工</button></p>
<p>角色：<c:forEach items="${roleList}" var="r"><label title="${fn:escapeXml(r.description)}"><input type="checkbox" name="roleIds" value="${r.id}" ${r.checked ? 'checked' : ''}> ${fn:escapeXml(r.rolename)}</label> </c:forEach></p>
<p><button type="submit">保存</button> <a href="${ctx}/sys/user">返回列表</a></p>
<p class="msg" style="color:#c00"></p>
</form>
<%@ include file="/WEB-INF/views/sys/user/userForm.jspf" %>
<script>submitTo('/sys/user/edit');</script>
</body>
</html>
