<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业健康检查</h2>
<form id="q"><input name="searchKey" placeholder="名称"> <button>查询</button>
<a href="${ctx}/work/check/add">新增</a> <a href="${ctx}/work/check/export">导出已完成</a> <a href="${ctx}/work/check/import">导入结果</a></form>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="no">编号</th><th data-field="workName">名称</th><th data-field="checkDate" data-render="Chk.d">体检时间</th><th data-field="checkTypeNames">监护种类</th><th data-field="managerName">负责人</th><th data-field="statusName">状态</th><th data-render="ops">操作</th></tr></thead></table>
<h3>待上报</h3><table id="r" border="1"><thead><tr><th data-field="workName">名称</th><th data-field="checkDate" data-render="Chk.d">体检时间</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) {
  var p = '?id=' + r.id, u = '${ctx}/work/check/';
  return '<a href="' + u + 'view' + p + '">查看</a> <a href="' + u + 'edit' + p + '">编辑</a> <a href="' + u + 'editFinished' + p + '">完成</a> <a href="${ctx}/work/check/data?checkId=' + r.id + '">人员</a> '
    + '<a href="#" onclick="App.postForm(\'/work/check/cancel/' + r.id + '\').then(Chk.msg).then(load);return false">作废</a> <a href="#" onclick="Chk.del(\'/work/check/del/' + r.id + '\').then(load);return false">删除</a>';
}
function load() { App.fillTable('t', '/work/check/listData', {page: 1, rows: 100, searchKey: q.searchKey.value}); Chk.table('r', '/work/check/unreport/list'); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
