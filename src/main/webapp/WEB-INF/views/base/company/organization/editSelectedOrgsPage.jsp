<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>移动部门到新上级（可选范围：${fn:escapeXml(pCom.organizationName)}）</h2>
<ul><c:forEach items="${list}" var="o"><li>${o.id} ${fn:escapeXml(o.organizationName)}</li></c:forEach></ul>
<form onsubmit="App.postForm('/base/company/organization/updateOrgsSubmit', formData(this)).then(function (r) { show(r); if (r.result && !r.result.id) document.getElementById('m').textContent = '新上级下已有同名部门'; }); return false">
<input type="hidden" name="ids" value="${param.ids}">新上级 id（0 为企业）<input name="pid" value="${pCom.id}"> <button>移动</button>
<a href="#" onclick="fetch(App.ctx + '/base/company/organization/isHasChlidrenDeptOrStaff?ids=${param.ids}').then(function (r) { return r.text(); }).then(function (t) { document.getElementById('m').textContent = {1: '有人员', 2: '只有下级部门', 3: '无人员无下级'}[t]; }); return false">检查</a>
<a href="#" onclick="App.postForm('/base/company/organization/deleteOrgByIds', {ids: '${param.ids}'}).then(show); return false">删除这些部门</a></form>
</body>
</html>
