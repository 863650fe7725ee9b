<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>${fn:escapeXml(funOrg.organizationName)} 成员${isTeamLeader ? '（组长）' : ''}</h2>
<form id="f" onsubmit="return save(this)"><input type="hidden" name="id" value="${member.id}"><input type="hidden" name="funOrgId" value="${funOrg.id}">
员工 id <input name="staffId" value="${member.staffId}"> 姓名 <input name="staffName" value="${fn:escapeXml(member.staffName)}">
职务 <select name="duty"><c:forEach items="${FunOrgMemberDuty}" var="d"><option value="${d.code}" ${d.code == member.duty ? 'selected' : ''}>${d.name}</option></c:forEach></select>
专/兼职 <select name="memberType"><c:forEach items="${FunOrgMemberType}" var="t"><option value="${t.code}" ${t.code == member.memberType ? 'selected' : ''}>${t.name}</option></c:forEach></select>
上级 <select name="parentId"><option value=""></option><c:forEach items="${parents}" var="p"><option value="${p.id}" ${p.id == member.parentId ? 'selected' : ''}>${fn:escapeXml(p.staffName)}</option></c:forEach></select>
<button>保存</button></form>
<script>
function save(f) {
  fetch(App.ctx + '/base/company/funOrg/isHaveThisStaff?' + new URLSearchParams({funOrgId: f.funOrgId.value, staffId: f.staffId.value, memberId: f.id.value})).then(function (r) { return r.json(); })
    .then(function (r) { if (r.result) document.getElementById('m').textContent = '该员工已在本机构'; else App.postForm('/base/company/funOrg/member', formData(f)).then(show); });
  return false;
}
</script>
</body>
</html>
