<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>职业卫生管理机构</h2>
<form onsubmit="App.postJson('/base/company/funOrg/editOrgBasic', formData(this)).then(show); return false">名称 <input name="organizationName" value="${fn:escapeXml(funOrgEHS.organizationName)}">
设立形式 <input name="manageOrg" value="${funOrgEHS.manageOrg}">（申报为设立机构：${hasManageOrg}） <button>保存</button></form>
<p><a href="${ctx}/base/company/funOrg/updatePage">新增人员</a> <a href="#" onclick="fetch(App.ctx + '/base/company/funOrg/autoAddCer').then(function (r) { return r.json(); }).then(function (r) { show(r); load(); }); return false">按有效证书生成人员</a></p>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="memberTypeName">专/兼职</th><th data-field="orgStaffType">人员类别</th><th data-render="ops">操作</th></tr></thead></table>
<h3>操作记录</h3><table id="r" border="1"><thead><tr><th data-field="staffName">人员</th><th data-field="operateType">操作</th><th data-field="createDate">时间</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/base/company/funOrg/updatePage?memberId=' + r.id + '">编辑</a> <a href="#" onclick="return delM(' + r.id + ')">删除</a>'; }
function delM(id) { App.postForm('/base/company/funOrg/deleteOrgMember', {memberId: id}).then(function (r) { show(r); load(); }); return false; }
function load() { gridGet('t', '/base/company/funOrg/getOrgMemberList'); gridGet('r', '/base/company/funOrg/operateRecords'); }
load();
</script>
</body>
</html>
