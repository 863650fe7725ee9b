<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>法律法规</h2>
<form id="q"><input name="searchKey" placeholder="名称/文号"> <button type="submit">查询</button>
<a href="${ctx}/sys/legal/legalexport">导出关注清单</a> <a href="${ctx}/sys/legal/viewsearchfeedback">反馈缺少的法规</a></form>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="title">名称</th><th data-field="typeName">类别</th><th data-field="fileNo">文号</th>
<th data-field="departmentIssued">颁布部门</th><th data-field="executeDate" data-render="d">实施日期</th><th data-field="statusName">状态</th>
<th data-field="fileList" data-render="files">附件</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function act(text, fn, a, b, c) { return '<a href="#" onclick="return ' + fn + '(' + [a, b, c].join(',') + ')">' + text + '</a>'; }
function ops(v, r) {
  var p = 'id=' + r.id + '&fromTable=' + r.fromTable;
  return act(r.isFocus ? '取消关注' : '关注', 'follow', r.isFocus ? 0 : 1, r.id, r.fromTable)
    + ' <a href="${ctx}/sys/legal/viewfileup?' + p + '">上传附件</a> <a href="${ctx}/sys/legal/viewlistfeedback?' + p + '">反馈</a>';
}
function files(v, r) { return (v || []).map(function (f) { return esc(f.fileName || f.fileId) + ' ' + act('删除', 'delFile', r.id, f.fileId); }).join('<br>'); }
function done(r) { document.getElementById('m').textContent = App.isOk(r) ? '操作成功' : App.msg(r); load(); }
function follow(add, id, fromTable) { App.postForm('/sys/legalfocus/' + (add ? 'add' : 'del'), {id: id, fromTable: fromTable}).then(done); return false; }
function delFile(id, fileId) { if (confirm('确定删除附件？')) App.postForm('/sys/legal/delfile', {id: id, fileId: fileId}).then(done); return false; }
function load() { App.fillTable('t', '/sys/legal/listData', {page: 1, rows: 100, searchKey: q.searchKey.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
