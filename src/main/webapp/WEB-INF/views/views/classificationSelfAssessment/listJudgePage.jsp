<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业卫生自查表</h2>
<%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p><a href="#" onclick="return getJson('/base/classificationSelfAssessment/isFinishSelf')">本年是否已完成自查</a></p>

<table id="t" border="1"><thead><tr><th data-field="selfJudge.judgeYear">年度</th><th data-field="selfJudge.staffCountIsGtHundred">版本（1 简易 2 完整）</th>
<th data-field="selfJudge.selfFromYear">类型（1 年度 2 变更）</th><th data-field="selfJudge.status">状态（1 草稿 2 合格 3 退回 4 不合格）</th><th data-field="selfJudge.reportDate" data-render="d">提交日期</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return ['updatePage','summaryPage','viewPage','viewEveryTermPage'].map(function (p) { return '<a href="${ctx}/base/classificationSelfAssessment/selfJudge/' + p + '?id=' + r.id + '">' + p + '</a>'; }).join(' ') + ' <a href="${ctx}/base/classificationSelfAssessment/selfJudge/exportJudgePdfById?judgeId=' + r.id + '">导出PDF</a>' + ' <a href="#" onclick="post(\'/base/classificationSelfAssessment/selfJudge/deleteSelfJudge\', {id: ' + r.id + '}); load(); return false">删除</a>'; }
function load() { App.fillTable('t', '/base/companyHsePreventionControlSelfJudge/listPageData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
