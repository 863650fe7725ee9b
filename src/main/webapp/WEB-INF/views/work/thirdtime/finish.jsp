<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>已完成的三同时项目</h2>
<p>阶段 ${tsprojectPhrase}</p><p><a href="${ctx}/work/thirdtime/tsproject/exportFinishTspro">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="projectNo">编号</th><th data-field="projectName">名称</th><th data-field="projectTypeName">性质</th><th data-field="projectPhraseName">阶段</th><th data-field="leaderName">负责人</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('基本信息', '/work/thirdtime/base/staff/' + r.id) + ' ' + l('档案', '/work/thirdtime/tsproject/previewDoc?tsProId=' + r.id) + ' ' + a('作废', '/work/thirdtime/tsproject/toVoidThirdtime?id=' + r.id) + ' ' + a('删除', '/work/thirdtime/tsproject/delThirdtime?id=' + r.id); }
function load() { App.fillTable('t', '/work/thirdtime/tsproject/finishlistData', {page: 1, rows: 50}); }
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
