<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>合同告知模板</h2>
<p><a href="${ctx}/work/informmanager/InformManager/getAddContractInformTemplatePage">新建</a> <a href="${ctx}/work/informmanager/InformManager/exportBatchContractInformTemplate">批量导出</a></p><form onsubmit="return sub(this, '/work/informmanager/InformManager/deleteContractInformTemplateByIds')">模板 id（逗号分隔） <input name="ids"> <button>批量删除</button></form><form onsubmit="return sub(this, '/work/informmanager/InformManager/getContractInformTemplateByWorkId')">岗位 id <input name="workId"> <button>查岗位模板</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="workName">岗位</th><th data-field="content">内容</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('编辑', '/work/informmanager/InformManager/getEditContractInformTemplatePage?id=' + r.id) + ' ' + l('查看', '/work/informmanager/InformManager/getContractInformTemplateViewPage?id=' + r.id) + ' ' + l('导出', '/work/informmanager/InformManager/exportContractInformTemplate?templateId=' + r.id) + ' ' + l('禁忌证', '/work/informmanager/InformManager/getOccupationalDiseaseContraindicationList?templateId=' + r.id + '&workId=' + r.informWorkId) + ' ' + a('删除', '/work/informmanager/InformManager/deleteContractInformTemplateById?id=' + r.id); }
function load() { App.fillTable('t', '/work/informmanager/InformManager/templateListData', {page: 1, rows: 50}); }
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
