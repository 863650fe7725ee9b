<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>数据字典</h2>
<form id="q"><input name="nameOrTypeCode" placeholder="名称/类型编码">
<select name="status"><option value="">全部状态</option><option value="1">启用</option><option value="2">停用</option></select>
创建日期 <input name="startDate" type="date"> 至 <input name="endDate" type="date">
<button type="submit">查询</button> <a href="${ctx}/sys/dic/dicType">新增</a> <a href="#" onclick="return del()">删除所选</a>
<a href="#" onclick="location.href=App.ctx+'/sys/dic/dicTypeExport?'+params();return false">导出</a></form>
<table id="t" border="1"><thead><tr><th data-field="id" data-render="box"></th><th data-field="name">字典名称</th><th data-field="typeCode">字典类型</th>
<th data-field="status" data-render="state">状态</th><th data-field="remark">备注</th><th data-field="createDate" data-render="dt">创建时间</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function box(v) { return '<input type="checkbox" class="sel" value="' + v + '">'; }
function state(v) { return v == 1 ? '启用' : v == 2 ? '停用' : ''; }
function dt(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleString() : String(v).replace('T', ' ').slice(0, 19); }
function ops(v, r) { return '<a href="${ctx}/sys/dic/dicType?id=' + r.id + '">修改</a> <a href="${ctx}/sys/dicValue/index?dicId=' + r.id + '">字典值</a>'; }
function params() { var p = new URLSearchParams(new FormData(q)); [...p.keys()].forEach(function (k) { if (!p.get(k)) p.delete(k); }); return p.toString(); }
function del() {
  var ids = [].map.call(document.querySelectorAll('.sel:checked'), function (c) { return c.value; }).join(',');
  if (ids && confirm('确定删除所选？')) App.postForm('/sys/dic/delete', {ids: ids}).then(load);
  return false;
}
function load() { App.fillTable('t', '/sys/dic/typeList.json?' + params(), {page: 1, rows: 100}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
