<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识维护（已完成）</h2>
<p><a href="${ctx}/wmbase/maint/proce/index">待处理</a> <a href="${ctx}/wmbase/maint/complete/index">已完成</a>
<c:if test="${'complete' == 'proce'}"><a href="${ctx}/wmbase/maint/proce/add">新增</a></c:if><c:if test="${'complete' == 'complete'}"><a href="${ctx}/wmbase/maint/complete/export">导出</a></c:if></p>
<table id="t" border="1"><thead><tr><th data-field="serialNum">序号</th><th data-field="mainteReason">工作名称</th><th data-field="concatArea">维护区域</th>
<th data-field="time" data-render="d">维护时间</th><th data-field="contactName">负责人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function d(v) { return v == null ? '' : new Date(v).toLocaleDateString(); }
function ops(v, r) {
  var s = '<a href="${ctx}/wmbase/maint/proce/view/' + r.id + '/complete">查看</a>';
  return 'complete' === 'proce' ? s + ' <a href="${ctx}/wmbase/maint/proce/edit/' + r.id + '">编辑</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>' : s;
}
function del(id) { if (confirm('确定删除？')) App.postForm('/wmbase/maint/proce/del/' + id).then(load); return false; }
function load() { App.fillTable('t', '/wmbase/maint/complete/listData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
