<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>接害人员</h2>
<p><a href="${ctx}/work/harmfactor/work/exportHarmfactorStaff">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="workName">岗位</th><th data-field="harmNames">危害因素</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/harmfactor/work/harmfactorStaffListData', {page: 1, rows: 50}); }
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
