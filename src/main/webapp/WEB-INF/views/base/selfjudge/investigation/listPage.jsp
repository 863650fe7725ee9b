<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>调查与风险评估信息</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p><a href="${ctx}/base/companyHseInvestigationRiskAssessment/addPage">新增</a></p>
<table id="t" border="1"><thead><tr><th data-field="info.selfJudgeId">自查</th><th data-field="info.exposureReportId">暴露风险评估</th><th data-field="info.status">状态（1 草稿 2 已提交）</th>
<th data-field="info.remark">说明</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/base/companyHseInvestigationRiskAssessment/updatePage?id=' + r.id + '">编辑</a> <a href="#" onclick="post(\'/base/companyHseInvestigationRiskAssessment/deleteInfo\', {id: ' + r.id + '}); load(); return false">删除</a>'; }
function load() { App.fillTable('t', '/base/companyHseInvestigationRiskAssessment/listPageData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
