<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检查表</h2>
<p><a href="${ctx}/work/scene/inspectionTable/edit">新建</a> <a href="${ctx}/work/scene/inspectionTable/importDialog">导入</a> <a href="${ctx}/work/scene/inspectionTable/selectFeature">特征</a></p>
<pre>${fn:escapeXml(allFeature)}</pre>
<table id="t" border="1"><thead><tr><th data-field="tableName">名称</th><th data-field="tableNativeCode">类别</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
function ops(v, r) { return '<a href="${ctx}/work/scene/inspectionTable/' + r.id + '">查看</a> <a href="${ctx}/work/scene/inspectionTable/edit?tableId=' + r.id + '">编辑</a> <a href="${ctx}/work/scene/inspectionTable/' + r.id + '/export">导出</a> <a href="#" onclick="return act(\'/work/scene/inspectionTable/' + r.id + '/clone\',null,\'GET\')">克隆</a> <a href="#" onclick="return act(\'/work/scene/inspectionTable/' + r.id + '\',null,\'DELETE\')">删除</a>'; }
App.fillTable('t', '/work/scene/inspectionTable/list/jqGrid/data', {page: 1, rows: 50});
</script>
</body>
</html>
