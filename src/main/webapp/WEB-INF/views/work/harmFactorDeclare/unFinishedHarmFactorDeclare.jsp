<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未完成的职业病危害项目申报 ${year}</h2>
<p><a href="${ctx}/work/harmFactorDeclare/">已完成</a> <a href="${ctx}/work/harmFactorDeclare/unFinished">未完成</a> <a href="${ctx}/work/harmFactorDeclare/addHarmFacDec">新增</a> <a href="${ctx}/work/harmFactorDeclare/export">导出已完成</a> <a href="${ctx}/work/harmFactorDeclare/dataReference">数据参考</a> <a href="${ctx}/work/harmFactorDeclare/companyDeclareInfoNew">企业申报信息</a> <a href="${ctx}/work/harmFactorDeclare/wandaDeclareListView">申报系统记录</a></p><script>function del(id) { fetch(App.ctx + '/work/harmFactorDeclare/delete?id=' + id, {method: 'DELETE', headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (r) { say(r); load(); }); return false; }</script>
<table id="t" border="1"><thead><tr><th data-field="serialNum">序号</th><th data-field="workName">名称</th><th data-field="declareDate">申报日期</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('查看', '/work/harmFactorDeclare/viewHarmFacDec?id=' + r.id) + ' ' + l('编辑', '/work/harmFactorDeclare/editHarmFacDec?id=' + r.id) + ' <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function load() { App.fillTable('t', '/work/harmFactorDeclare/listUnFinishedData', {year: '${year}', page: 1, rows: 50}); }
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
