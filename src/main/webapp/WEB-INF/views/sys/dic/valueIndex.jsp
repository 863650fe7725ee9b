<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>字典值：${fn:escapeXml(dicType.name)}（${fn:escapeXml(dicType.typeCode)}）</h2>
<form id="q"><input type="hidden" name="dicId" value="${dicType.id}"><input name="valueLabel" placeholder="字典标签">
<select name="status"><option value="">全部状态</option><option value="1">启用</option><option value="2">停用</option></select>
<button type="submit">查询</button> <a href="${ctx}/sys/dicValue/dicValue?dicId=${dicType.id}">新增</a> <a href="#" onclick="return del()">删除所选</a>
<a href="#" onclick="location.href=App.ctx+'/sys/dicValue/dicValueExport?'+params();return false">导出</a> <a href="${ctx}/sys/dic/index">返回</a></form>
<table id="t" border="1"><thead><tr><th data-field="id" data-render="box"></th><th data-field="valueLabel">字典标签</th><th data-field="value">字典键值</th>
<th data-field="parentValueLabel">父级</th><th data-field="sortNum">排序</th><th data-field="status" data-render="state">状态</th><th data-field="remark">备注</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function box(v) { return '<input type="checkbox" class="sel" value="' + v + '">'; }
function state(v) { return v == 1 ? '启用' : v == 2 ? '停用' : ''; }
function ops(v, r) { return '<a href="${ctx}/sys/dicValue/dicValue?dicId=${dicType.id}&id=' + r.id + '">修改</a>'; }
function params() { var p = new URLSearchParams(new FormData(q)); [...p.keys()].forEach(function (k) { if (!p.get(k)) p.delete(k); }); return p.toString(); }
function del() {
  var ids = [].map.call(document.querySelectorAll('.sel:checked'), function (c) { return c.value; }).join(',');
  if (ids && confirm('确定删除所选？')) App.postForm('/sys/dicValue/delete', {ids: ids}).then(load);
  return false;
}
function load() { App.fillTable('t', '/sys/dicValue/dicValueList.json?' + params(), {page: 1, rows: 100}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
