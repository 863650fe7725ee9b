<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>${fn:escapeXml(funOrg.organizationName)}</h2>
<p>设负责人：${hasManager}　企业：${fn:escapeXml(company.name)}　<a href="${ctx}/base/company/funOrg/member?funOrgId=${funOrg.id}">添加成员</a> <a href="${ctx}/base/company/funOrg/${funOrg.id}/members/export">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="dutyName">职务</th><th data-field="memberTypeName">专/兼职</th><th data-field="staffMobile">电话</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/base/company/funOrg/member?funOrgId=${funOrg.id}&memberId=' + r.id + '">编辑</a> <a href="#" onclick="return delM(' + r.id + ')">删除</a>'; }
function delM(id) { send('DELETE', '/base/company/funOrg/member/' + id).then(function (r) { show(r); load(); }); return false; }
function load() { App.fillTable('t', '/base/company/funOrg/${funOrg.id}/members', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
