<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>设备设施分类</h2>
<%@ include file="js.jspf" %>
<p><a href="${ctx}/deviceType/add/0">新增顶级分类</a> | <a href="#" onclick="delSel();return false">删除所选</a></p>
<table id="t" border="1"><thead><tr><th data-render="ck"></th><th data-field="id">id</th><th data-field="pid">上级</th><th data-render="tname">名称</th><th data-render="ops">操作</th></tr></thead></table>
<h3>把其他设备归入分类</h3>
<form id="u">分类 id <input name="typeId" size="6" required> <button>列出不在该分类的设备</button> <button type="button" onclick="batch()">归入所选</button></form>
<table id="n" border="1"><thead><tr><th data-render="ck2"></th><th data-field="deviceName">名称</th><th data-field="typeName">当前分类</th></tr></thead></table>
<script>
var u = document.getElementById('u');
function tname(v, r) { return '<input id="n' + r.id + '" value="' + esc(r.typeName) + '">'; }
function ops(v, r) { return link('改名', 'rename(' + r.id + ')') + ' <a href="${ctx}/deviceType/add/' + r.id + '">加下级</a> ' + link('删除', "del2('" + r.id + "')"); }
function ck2(v, r) { return '<input type="checkbox" name="dev" value="' + r.id + '">'; }
function load() { App.fillTable('t', '/deviceType/data'); }
function rename(id) { post('/deviceType/editSave', {id: id, typename: document.getElementById('n' + id).value}, load); }
function del2(ids) { if (ids && confirm('确定删除？')) post('/deviceType/del', {ids: ids}, load); }
function delSel() { del2(checked('ck')); }
function listNot() { App.fillTable('n', '/device/unType/listData/' + u.typeId.value, {page: 1, rows: 100}); }
function batch() { post('/device/add/batch', {deviceIds: checked('dev'), deviceType: u.typeId.value}, function () { listNot(); load(); }); }
u.onsubmit = function (e) { e.preventDefault(); listNot(); };
load();
</script>
</body>
</html>
