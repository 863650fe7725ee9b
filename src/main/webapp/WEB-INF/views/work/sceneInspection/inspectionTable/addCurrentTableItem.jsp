<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>添加检查项（表 ${tableId}）</h2>
<form id="f"><label>检查内容 <input name="itemContent"></label> <label>依据 <input name="itemBasis"></label> <label>有隐患(true/false) <input name="hasHiddenDanger"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/scene/inspectionTable/current/${tableId}/addCurrentTableItem', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
<table id="t" border="1"><thead><tr><th data-field="itemContent">检查内容</th><th data-field="hasHiddenDanger">隐患</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
function ops(v, r) { return '<a href="#" onclick="return act(\'/work/scene/inspectionTable/currentItem/' + r.id + '\',null,\'DELETE\')">删除</a>'; }
App.fillTable('t', '/work/scene/inspectionTable/current/${tableId}/item/jqGrid/data', {page: 1, rows: 100});
</script>
</body>
</html>
