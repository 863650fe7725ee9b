<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>化学因素检测结果（计划 ${hcId}，因素 ${harmId}）</h2>

<table id="t" border="1"><thead><tr><th data-field="samplePoint">采样点</th><th data-field="checkValue">检测值</th><th data-field="result">结论</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/harmfactor/area/hccheckResultListData', {hcId: '${hcId}', harmId: '${harmId}', page: 1, rows: 50}); }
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
