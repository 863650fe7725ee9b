<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增用户</h2>
<form id="f" autocomplete="off">
<p><label>账号 <input name="username" required></label> <button type="button" onclick="check()">检查账号</button></p>
<p><label>密码 <input name="password" type="password" placeholder="不填则用初始密码"></label></p>
<p><label>姓名 <input name="fullname"></label> <label>手机 <input name="mobile"></label></p>
<p><label>关联员工 id <input name="staffId" type="number"></label> <button type="button" onclick="checkStaff()">校验员工</button></p>
<p>角色：<c:forEach items="${roleList}" var="r"><label title="${fn:escapeXml(r.description)}"><input type="checkbox" name="roleIds" value="${r.id}"> ${fn:escapeXml(r.rolename)}</label> </c:forEach></p>
<p><button type="submit">保存</button> <a href="${ctx}/sys/user">返回列表</a></p>
<p class="msg" style="color:#c00"></p>
</form>
<%@ include file="/WEB-INF/views/sys/user/userForm.jspf" %>
<script>submitTo('/sys/user/add');</script>
</body>
</html>
