<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>来源 ${sourceNo} 的整改项</h2>
<c:if test="${page_editable}"><a href="${ctx}/work/reform/editDialog?source=${sourceType}">新增</a></c:if>
<table id="t" border="1"><thead><tr><th data-field="reformItemSn">编号</th><th data-field="reformItemName">隐患</th><th data-field="reformItemLevel">等级</th><th data-field="reformItemSource">来源</th><th data-field="reformDirector">整改负责人</th><th data-field="actualFinishTime">完成时间</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
function ops(v, r) { return '<a href="${ctx}/work/reform/' + r.id + '">查看</a> <a href="${ctx}/work/reform/editUnfinished?reformId=' + r.id + '">编辑</a> <a href="${ctx}/work/reform/' + r.id + '/acceptance">整改验收</a> <a href="#" onclick="return act(\'/work/reform/' + r.id + '\',null,\'DELETE\')">删除</a>'; }
App.fillTable('t', '/work/reform/reformBySource/jqGrid/data/${sourceId}', {page: 1, rows: 50});
</script>
</body>
</html>
