<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>岗位/工种（共 <span id="n">${workCount}</span> 个）</h2>
<form id="q">名称 <input name="workName"> 部门 id <input name="orgId"> <button>查询</button>
<a href="${ctx}/base/workinfo/workInfo/addWorkRoleInfoPage">新增</a> <a href="${ctx}/base/workinfo/workInfo/getImportWorkInfoPage">导入</a> <a href="${ctx}/base/workinfo/workInfo/outWorkRoleInfo">导出</a>
<a href="#" onclick="location = App.ctx + '/base/workinfo/workInfo/exportWorkRoleInfo?' + new URLSearchParams(formData(q)); return false">导出查询结果</a></form>
<table id="t" border="1"><thead><tr><th data-field="serial">序号</th><th data-field="workName">岗位</th><th data-field="orgName">部门</th><th data-field="riskFactorNames">危害因素</th><th data-field="selfstaffNum">人数</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="' + App.ctx + '/base/workinfo/workInfo/editWorkRoleInfoPage?id=' + r.id + '">编辑</a> <a href="' + App.ctx + '/base/workinfo/workInfo/cloneWorkRoleInfoPage?id=' + r.id + '">复制</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function del(id) {
  App.postForm('/base/workinfo/workInfo/checkDeleteWorkRoleInfoById', {id: id}).then(function (r) {
    if (!App.isOk(r)) { document.getElementById('m').textContent = '该岗位有人员，不能删除'; return; }
    App.postForm('/base/workinfo/workInfo/deleteWorkRoleInfoById', {id: id}).then(function (r) { show(r); document.getElementById('n').textContent = r.result; load(); });
  });
  return false;
}
function load() { var d = formData(q); d.page = 1; d.rows = 100; App.fillTable('t', '/base/workinfo/workInfo/listData', d); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();
</script>
</body>
</html>
