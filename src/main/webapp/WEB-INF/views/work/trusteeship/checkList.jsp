<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>第三方托管核查</h2>
<form id="q" onsubmit="load();return false">年份 <select name="year"><option value="">全部</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select><button>查询</button></form><p>任务：<a href="#" onclick="return run('statisticsTaskTest')">机构统计</a> <a href="#" onclick="return run('endOfQuarterlyStatisticsTaskTest')">季度统计</a> <a href="#" onclick="return run('statusChangesTaskTest')">状态更新</a> <a href="#" onclick="return run('createYearOfTrusteeshipManager')">生成下年</a> <a href="#" onclick="return run('createCurrYearOfTrusteeshipManager')">生成本季</a> 条目号 <input id="no" size="3"> <a href="#" onclick="return run('addDetailsForInfo?itemNo=' + document.getElementById('no').value)">补条目</a></p><script>function run(u) { fetch(App.ctx + '/trusteeship/' + u, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (r) { say(r); load(); }); return false; }function get(u) { return fetch(App.ctx + u, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }); }function fillTable(id, u, p) { return get(u + '?' + new URLSearchParams(p)).then(function (d) { var t = document.getElementById(id), tb = t.tBodies[0] || t.appendChild(document.createElement('tbody')); tb.innerHTML = ''; App.rowsOf(d).forEach(function (row) { var tr = tb.insertRow(); t.querySelectorAll('thead th').forEach(function (th) { var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell(); if (fn) td.innerHTML = window[fn](null, row); else td.textContent = row[f] == null ? '' : row[f]; }); }); }); }</script>
<table id="t" border="1"><thead><tr><th data-field="orgName">机构</th><th data-field="year">年份</th><th data-field="quarter">季度</th><th data-field="status">状态</th><th data-field="itemNum">条目数</th><th data-field="unConformityNum">不符合</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('概况', '/trusteeship/toTrusteeshipInfo?id=' + r.id) + ' ' + l('详情', '/trusteeship/toTrusteeshipDetail?id=' + r.id); }
function load() { fillTable('t', '/trusteeship/checkListData', Object.assign(Object.fromEntries(new FormData(document.getElementById('q'))), {page: 1, rows: 50})); }
window.addEventListener('load', load);
</script>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
