<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度工作计划（计划已完成）</h2>

<table id="t" border="1"><thead><tr><th data-field="scheduleYear">年度</th><th data-field="planName">计划名称</th><th data-field="staffName">编制人</th><th data-field="stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('查看', '/viewPlanYearSummaryCompleted?tab=plan&id=' + r.id); }
function reload() { PY.list('t', '/planStageCompletedListData'); }
reload();
</script>
</body>
</html>
