<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未告知人员</h2>

<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="workName">岗位</th><th data-field="changWorkStatus">变动(1 入职/转岗 6 离职)</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('确认告知', '/work/informmanager/InformManager/getIsConfirmInformPage?id=' + r.id + '&staffId=' + r.staffId + '&workInfoId=' + r.workInfoId + '&changWorkStatus=' + r.changWorkStatus) + ' ' + a('删除', '/work/informmanager/InformManager/deleteNoInformStaffById?id=' + r.id); }
function load() { App.fillTable('t', '/work/informmanager/InformManager/noInformStaffListData', {page: 1, rows: 50}); }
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
