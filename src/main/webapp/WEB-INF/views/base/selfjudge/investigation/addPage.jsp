<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>调查与风险评估信息</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<form id="f"><input type="hidden" name="id">自查 <input name="selfJudgeId"> 暴露风险评估 <input name="exposureReportId"> 说明 <input name="remark">
<button type="button" onclick="save(1)">保存</button> <button type="button" onclick="save(2)">提交</button></form>
<script>
var f = document.getElementById('f'), id = new URLSearchParams(location.search).get('id');
if (id) App.postForm('/base/companyHseInvestigationRiskAssessment/getDataById', {id: id}).then(function (r) { var i = r.result && r.result.info || {}; ['id', 'selfJudgeId', 'exposureReportId', 'remark'].forEach(function (k) { f[k].value = i[k] == null ? '' : i[k]; }); });
function save(status) { var info = formData(f, {status: status}); Object.keys(info).forEach(function (k) { if (info[k] === '') delete info[k]; }); App.postJson('/base/companyHseInvestigationRiskAssessment/saveInvestigationRiskAssessmentSubmit', {info: info}).then(say); }
</script>
</body>
</html>
