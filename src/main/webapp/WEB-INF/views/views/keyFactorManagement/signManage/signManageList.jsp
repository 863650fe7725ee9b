<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识报告</h2>
<form id="q">年份 <select name="year"><option value="">全部</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select>
状态 <select name="reportState"><option value="">全部</option><option value="1">草稿</option><option value="2">已提交</option><option value="3">已终止</option></select>
<button>查询</button> 新建：<a href="#" onclick="return add(1)">新增报告</a> <a href="#" onclick="return add(2)">变更报告</a></form>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="year">年份</th><th data-field="reportType" data-render="rt">类型</th>
<th data-field="reportState" data-render="st">状态</th><th data-field="factorNames">危害因素</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q'), m = document.getElementById('m');
function rt(v) { return {1: '新增', 2: '变更'}[v] || ''; }
function st(v) { return {1: '草稿', 2: '已提交', 3: '已终止'}[v] || ''; }
function get(u) { return fetch(App.ctx + u, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }); }
function act(t, a, id) { return '<a href="#" onclick="return run(\'' + a + '\',' + id + ')">' + t + '</a>'; }
function ops(v, r) {
  return '<a href="${ctx}/wmbase/viewSignManage?id=' + r.id + '">查看</a> <a href="${ctx}/wmbase/editSignManage?id=' + r.id + '">编辑</a> '
    + act('复制', 'cloneSignManage', r.id) + ' ' + act('删除', 'deleteSignManage', r.id) + ' ' + act('终止', 'setTermination', r.id);
}
function show(r) { m.textContent = App.isOk(r) ? '操作成功' : App.msg(r); load(); return false; }
function run(a, id) { get('/wmbase/' + a + '?id=' + id).then(show); return false; }
function add(type) { get('/wmbase/toAddSignManage?reportType=' + type).then(show); return false; }
function load() { App.fillTable('t', '/wmbase/listSignManageData', new FormData(q)); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
