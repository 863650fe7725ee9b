<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>个体防护装备发放使用台账 ${record.id}（${isEdit ? '编辑' : '查看'}）</h2>
<p>年度 ${record.year} | 类型 ${record.reportType} | 状态 ${record.reportState} | 危害因素 ${fn:escapeXml(record.factorNames)} | 企业 ${fn:escapeXml(record.companyName)} | 联系电话 ${fn:escapeXml(record.contactPhone)}</p>
<table id="t" border="1"><thead><tr><th data-field="workshop">车间</th><th data-field="workName">岗位</th><th data-field="equipName">装备</th><th data-field="issueNum">数量</th><th data-field="issueDate" data-render="d">发放日期</th><th data-render="ops">操作</th></tr></thead></table>
<c:if test="${isEdit}">
<form id="d"><input type="hidden" name="equipIssueRecordId" value="${record.id}">车间 <input name="workshop"> 岗位 <input name="workName"> 装备 <input name="equipName"> 数量 <input name="issueNum"> 日期 <input name="issueDate"> <button>添加明细</button></form>
<form id="f"><input type="hidden" name="id" value="${record.id}"><input type="hidden" name="reportType" value="${record.reportType}">危害因素 <input name="factorNames" value="${fn:escapeXml(record.factorNames)}"> 联系电话 <input name="contactPhone" value="${fn:escapeXml(record.contactPhone)}">
<select name="changeState"><option value="1">保存</option><option value="2">提交</option></select> <button>确定</button>
<a href="#" onclick="return call('GET', '/work/shield/equip/verifyData', {id: ${record.id}}).then(function (t) { document.getElementById('m').textContent = t.content || '校验通过'; }) && false">校验</a>
<a href="#" onclick="return call('GET', '/work/shield/equip/changeReportType', {id: ${record.id}, reportType: 1}).then(done) && false">改为完结类型</a></form>
<script>
document.getElementById('d').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/shield/equip/editRecordDetail', new FormData(this)).then(done); };
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/shield/equip/saveRecord', new FormData(this)).then(done); };
</script></c:if>
<script>
function ops(v, r) { return ${isEdit} ? '<a href="#" onclick="return call(\'GET\', \'/work/shield/equip/cloneRecordDetail\', {id: ' + r.id + '}).then(done) && false">复制</a> <a href="#" onclick="return call(\'GET\', \'/work/shield/equip/deleteRecordDetail\', {id: ' + r.id + '}).then(done) && false">删除</a>' : ''; }
function load() { App.fillTable('t', '/work/shield/equip/listRecordDetailData', {page: 1, rows: 100, equipIssueRecordId: '${record.id}'}); }
</script><script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
