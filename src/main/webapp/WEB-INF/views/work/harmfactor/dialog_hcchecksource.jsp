<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测计划 ${fn:escapeXml(param.hcId)} 的采样点</h2>
<form id="q" onsubmit="load();return false">检索 <input name="search"><button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="reportName">采样点</th><th data-field="harmFactorNames">危害因素</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/harmfactor/work/harmfactorCollectDetail', {hcId: '${fn:escapeXml(param.hcId)}', search: document.getElementById('q').search.value, page: 1, rows: 50}); }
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
