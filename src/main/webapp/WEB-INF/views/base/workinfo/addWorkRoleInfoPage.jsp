<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>新增岗位</h2>
<form onsubmit="App.postForm('/base/workinfo/workInfo/' + (this.id.value ? 'editWorkRoleInfoSubmit' : 'addWorkRoleInfoSubmit'), formData(this)).then(show); return false">
<input type="hidden" name="id" value="${workRoleInfo.id}">岗位名称 <input name="workName" value="${fn:escapeXml(workRoleInfo.workName)}">
部门 id <input name="orgId" value="${workRoleInfo.orgId}"> 危害因素 id <input name="harmFanctorIds" value="${workRoleInfo.harmFanctorIds}"> <button>保存</button></form>
<p><a href="${ctx}/base/workinfo/workInfo/getWorkInfoSearchPage">返回列表</a></p>
</body>
</html>
