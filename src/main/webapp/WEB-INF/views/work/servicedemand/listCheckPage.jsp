<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业健康检查需求 ${year}</h2>
<p><a href="${ctx}/work/servicedemand/addServiceDemand?type=1">发布</a> <a href="${ctx}/work/servicedemand/summaryPage">汇总</a></p>
<table id="t" border="1"><thead><tr><th data-field="title">标题</th><th data-field="checkNum">体检人数</th><th data-field="state">状态(1 发布 2 下架)</th><th data-field="year">年份</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('查看', '/work/servicedemand/viewServiceDemand?type=1&id=' + r.id) + ' ' + l('编辑', '/work/servicedemand/editServiceDemand?type=1&id=' + r.id) + ' ' + a('下架', '/work/servicedemand/offShelvesServiceDemand?type=1&id=' + r.id) + ' ' + a('删除', '/work/servicedemand/deleteServiceDemand?type=1&id=' + r.id); }
function load() { App.fillTable('t', '/work/servicedemand/listCheckData', {year: '${year}', state: '${state}', page: 1, rows: 50}); }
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
