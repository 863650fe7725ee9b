<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时项目（简化）${year}</h2>
<p><a href="${ctx}/work/thirdtime/tsproject/simple/toAddOrEditPage">新增</a> 统计：<span id="vis"></span></p><script>fetch(App.ctx + '/work/thirdtime/tsproject/simple/getCountForVisualize', {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (r) { document.getElementById('vis').textContent = JSON.stringify(r.result); });</script>
<table id="t" border="1"><thead><tr><th data-field="projectName">名称</th><th data-field="projectType">性质</th><th data-field="projectTime">立项时间</th><th data-field="status">状态</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('编辑', '/work/thirdtime/tsproject/simple/toAddOrEditPage?action=edit&id=' + r.id) + ' ' + a('删除', '/work/thirdtime/tsproject/simple/delThirdtime?id=' + r.id); }
function load() { App.fillTable('t', '/work/thirdtime/tsproject/simple/indexlistData', {year: '${year}', eTypeStrs: '${eTypeStrs}', page: 1, rows: 50}); }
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
