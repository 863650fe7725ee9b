<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时项目（已终止 ${closeNum}）</h2><p><a href="${ctx}/work/threeTime/detail">新建</a></p><form id="q" onsubmit="load();return false">名称 <input name="keyword"> 完成 <select name="finish"><option value="">全部</option><option value="false">进行中</option><option value="true">已完成</option></select><button>查询</button></form><table id="t" border="1"><thead><tr><th data-field="projectName">名称</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table><script>function ops(v, r) { return l('编辑', '/work/threeTime/detail?id=' + r.id) + ' ' + l('查看', '/work/threeTime/view?id=' + r.id) + ' ' + a('删除', '/work/threeTime/del?id=' + r.id) + ' ' + a('退回', '/work/threeTime/superviseBack?id=' + r.id); }function load() { var p = new URLSearchParams(new FormData(document.getElementById('q'))); p.set('page', 1); p.set('limit', 50); fetch(App.ctx + '/work/threeTime/listData?' + p, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (d) { var tb = document.getElementById('t'); [].slice.call(tb.rows, 1).forEach(function (x) { x.remove(); }); App.rowsOf(d).forEach(function (r) { var tr = tb.insertRow(); tr.insertCell().textContent = r.projectName; tr.insertCell().textContent = r.status; tr.insertCell().innerHTML = ops(null, r); }); }); }window.addEventListener('load', load);</script>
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
