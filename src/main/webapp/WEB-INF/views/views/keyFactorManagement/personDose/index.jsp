<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>个人剂量检测（今年受检 ${countCurrYearDoseMonitor} 人）</h2>
<form id="q" onsubmit="load();return false">检索 <input name="searchName"><button>查询</button></form><form onsubmit="return sub(this, '/dosemonitor/pageDataDoseMonitorDataByIdCard')">身份证号 <input name="idCard"> 员工 id <input name="staffId"> <button>按人查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="reportNo">报告编号</th><th data-field="monitorOrgName">检测机构</th><th data-field="personNum">人数</th><th data-field="status">状态</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('详情', '/dosemonitor/doseMonitorDetailPage?doseMonitorId=' + r.id); }
function load() { App.fillTable('t', '/dosemonitor/pageDataDoseMonitor', Object.assign(Object.fromEntries(new FormData(document.getElementById('q'))), {page: 1, rows: 50})); }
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
