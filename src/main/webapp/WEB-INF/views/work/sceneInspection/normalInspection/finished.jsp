<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>已完成检查</h2>
<p>年份 ${year} 类型 ${inspectionTypes} <a href="${ctx}/work/scene/normal/finished/export?year=${year}">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="inspectionNo">编号</th><th data-field="workName">工作名称</th><th data-field="inspectionActualTime">检查时间</th><th data-field="inspectionTypeName">检查类型</th><th data-field="inspectionRangesName">检查范围</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
function ops(v, r) { return '<a href="${ctx}/work/scene/normal/view/' + r.id + '">查看</a> <a href="${ctx}/work/scene/normal/edit?inspectionId=' + r.id + '">编辑</a> <a href="#" onclick="return act(\'/work/scene/normal/' + r.id + '\',null,\'DELETE\')">删除</a>'; }
App.fillTable('t', '/work/scene/normal/finished/jqGrid/data', {page: 1, rows: 50, year: '${year}'});
</script>
</body>
</html>
