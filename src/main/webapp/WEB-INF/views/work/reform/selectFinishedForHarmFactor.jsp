<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>危害因素复测</h2>
<select id="s" onchange="load()"><option value="0">待复测</option><option value="1">已忽略</option></select>
<table id="t" border="1"><thead><tr><th data-field="reformItemName">隐患</th><th data-field="actualFinishTime">完成时间</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
function ops(v, r) { return '<a href="#" onclick="return act(\'/work/reform/' + r.id + '/harmFactor/ignore\',null,\'GET\')">忽略</a> <a href="#" onclick="return act(\'/work/reform/' + r.id + '/harmFactor/recovery\',null,\'GET\')">恢复</a> <a href="#" onclick="return act(\'/work/reform/' + r.id + '/harmfactor\',null,\'DELETE\')">删除</a>'; }
function load() { App.fillTable('t', '/work/reform/finished/jqGrid/data/harmFactor', {page: 1, rows: 50, harmFactorStatus: document.getElementById('s').value}); }
load();
</script>
</body>
</html>
