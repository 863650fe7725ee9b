<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>暴露风险评估</h2>
<form id="q">报告日期 <input type="date" name="startTimeStr"> 至 <input type="date" name="endTimeStr"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="projectName">项目</th><th data-field="orgName">机构</th><th data-field="reportStatus">状态（4 已审核）</th>
<th data-field="reportDate" data-render="d">报告日期</th><th data-field="tableType">表数</th><th data-field="orgName1">机构1</th><th data-field="orgName2">机构2</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function ops(v, r) { return '<a href="${ctx}/microcom/base/classificationSelfAssessment/evDetail?evId=' + r.id + '">详情</a> <a href="${ctx}/microcom/base/classificationSelfAssessment/exportProject?evId=' + r.id + '">导出PDF</a>'; }
var q = document.getElementById('q');
function load() { App.fillTable('t', '/microcom/base/classificationSelfAssessment/evList.json', {page: 1, rows: 100, startTimeStr: q.startTimeStr.value, endTimeStr: q.endTimeStr.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
