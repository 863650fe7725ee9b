<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>初始化：完善组织架构（${fn:escapeXml(companyJson[0].name)}）</h2>
<table id="o" border="1"><thead><tr><th>id</th><th>部门</th><th>上级</th><th>操作</th></tr></thead><tbody></tbody></table>
<script>
var orgs = ${empty organizationListJson ? '[]' : organizationListJson};
orgs.forEach(function (o) {
  var tr = document.querySelector('#o tbody').insertRow();
  [o.id, o.organizationName, o.pid].forEach(function (x) { tr.insertCell().textContent = x == null ? '' : x; });
  tr.insertCell().innerHTML = '<a href="#" onclick="return ren(' + o.id + ')">改名</a> <a href="#" onclick="return del(' + o.id + ')">删除</a> <a href="#" onclick="return staff(' + o.id + ')">人员</a>';
});
function ren(id) { var n = prompt('新名称'); if (n) send('PUT', '/base/company/organization/' + id, {id: id, organizationName: n}).then(show); return false; }
function del(id) { if (confirm('删除该部门及其下级？')) send('DELETE', '/base/company/organization/' + id).then(show); return false; }
function staff(id) { App.postForm('/base/company/organization/' + id + '/staff', {page: 1, rows: 50}).then(function (r) { document.getElementById('m').textContent = JSON.stringify(r.result.list); }); return false; }
</script>
<form onsubmit="App.postForm('/base/company/organization/add', formData(this)).then(show); return false">部门名称 <input name="organizationName"> 上级id(0为企业) <input name="pid" value="0"> <button>新增</button></form>
</body>
</html>
