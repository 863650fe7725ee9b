<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>告知中的合同告知</h2>
<p><a href="${ctx}/work/informmanager/InformManager/getNewAddContractInformPage">登记</a> <a href="${ctx}/work/informmanager/InformManager/getNoInformedStaffPage">未告知人员</a></p>
<table id="t" border="1"><thead><tr><th data-field="realName">姓名</th><th data-field="workName">岗位</th><th data-field="informReasonStr">原由</th><th data-field="informDate">告知时间</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('查看', '/work/informmanager/InformManager/getContractInformViewPage?id=' + r.id) + ' ' + l('编辑', '/work/informmanager/InformManager/getNewEditContractInformPage?id=' + r.id) + ' ' + a('删除', '/work/informmanager/InformManager/deleteContractInformById?id=' + r.id); }
function load() { App.fillTable('t', '/work/informmanager/InformManager/listData', {informState: 0, page: 1, rows: 50}); }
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
