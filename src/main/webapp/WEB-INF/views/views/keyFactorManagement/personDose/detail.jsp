<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>个人剂量检测 ${fn:escapeXml(doseMonitor.reportNo)} ${fn:escapeXml(doseMonitor.monitorOrgName)}</h2>
<form id="q" onsubmit="load();return false">姓名 <input name="searchName"><button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="personName">姓名</th><th data-field="idCard">身份证号</th><th data-field="dose">剂量(mSv)</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/dosemonitor/pageDataDoseMonitorDetail', {doseMonitroId: '${doseMonitor.id}', searchName: document.getElementById('q').searchName.value, page: 1, rows: 50}); }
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
