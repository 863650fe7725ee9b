<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查风险评估报告</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p><a href="${ctx}/base/selfInspectionRiskAssessmentReport/reportAdd">新增</a></p>
<table id="t" border="1"><thead><tr><th data-field="reportInfo.reportYear">年度</th><th data-field="reportInfo.status">状态</th><th data-field="harmJudgeInfo.riskLevelName">暴露风险</th>
<th data-field="harmJudgeInfo.riskClassifyName">风险分类</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var B = '/base/selfInspectionRiskAssessmentReport/';
function ops(v, r) { return '<a href="${ctx}' + B + 'reportView?id=' + r.id + '">查看</a> <a href="${ctx}' + B + 'reportUpdate?id=' + r.id + '">编辑</a> <a href="${ctx}/base/selfJudgeV308/judgeResultReport?reportInfoId=' + r.id + '">自查</a>'
  + ' <a href="#" onclick="post(B + \'giveUpJudge\', {reportInfoId: ' + r.id + '}); return false">放弃自查</a> <a href="#" onclick="post(B + \'deleteReport\', {id: ' + r.id + '}); load(); return false">删除</a>'; }
function load() { App.fillTable('t', B + 'listPageData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
