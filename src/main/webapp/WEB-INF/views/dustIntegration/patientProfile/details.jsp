<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>患者档案</h2>
<p>${fn:escapeXml(searchVo.companyName)}（${fn:escapeXml(searchVo.unifiedSocialCc)}）</p>
<c:set var="pid" value="${empty patientId ? param.patientId : patientId}"/>
<p id="h"></p><p id="a"></p>
<form id="f">申诉理由 <input name="applyReason"> <button>申诉</button> <button type="button" onclick="revoke()">撤销申诉</button></form>
<form id="x">监管审核：<select name="status"><option value="1">通过</option><option value="2">驳回</option></select> 意见 <input name="examineOpinion"> <button>审核</button></form>
<p id="m"></p>
<h3>体检</h3><table id="c" border="1"><thead><tr><th data-field="checkDate" data-render="d">日期</th><th data-field="checkType">类型</th><th data-field="conclusion">结论</th></tr></thead></table>
<h3>诊断</h3><table id="z" border="1"><thead><tr><th data-field="diagnoseDate" data-render="d">日期</th><th data-field="diagnoseOrg">机构</th><th data-field="result">结论</th></tr></thead></table>
<h3>鉴定</h3><table id="j" border="1"><thead><tr><th data-field="appraisalDate" data-render="d">日期</th><th data-field="appraisalOrg">机构</th><th data-field="result">结论</th></tr></thead></table>
<h3>申诉记录</h3><table id="s" border="1"><thead><tr><th data-field="operation">操作</th><th data-field="content">内容</th><th data-field="operatorName">操作人</th><th data-field="createTime" data-render="d">时间</th></tr></thead></table>
<script>
var pid = '${pid}', applyId = null, p = {patientId: pid, page: 1, limit: 50};
function done(r) { document.getElementById('m').textContent = r.code === 0 ? '操作成功' : r.msg; load(); }
function revoke() { App.postJson('/fcyth/patient/revoke', {id: applyId, patientId: pid}).then(done); }
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postJson('/fcyth/patient/appeal', {patientId: pid, applyReason: this.applyReason.value}).then(done); };
document.getElementById('x').onsubmit = function (e) { e.preventDefault(); App.postJson('/fcyth/patient/examineSuspectedApply', {applyId: applyId, status: this.status.value, examineOpinion: this.examineOpinion.value}).then(done); };
function load() {
  getJson('/fcyth/patient/archiveHeadData', {patientId: pid}).then(function (r) { var v = r.data || {}; document.getElementById('h').textContent = (v.name || '') + ' ' + (v.idCard || '') + ' ' + (v.workName || '') + ' 疑似：' + v.suspected; });
  getJson('/fcyth/patient/currentAppealInformation', {patientId: pid}).then(function (r) { var v = r.data; applyId = v ? v.id : null; document.getElementById('a').textContent = v ? '当前申诉：' + v.applyReason + ' 状态 ' + v.status : '无申诉'; });
  getTable('c', '/fcyth/patient/archivePhcListDataPage', p); getTable('z', '/fcyth/patient/archiveZYBDataPage', p);
  getTable('j', '/fcyth/patient/archiveJDDataPage', p); getTable('s', '/fcyth/patient/historyList', {patientId: pid, page: 1, rows: 50});
}
load();
</script>
</body>
</html>
