<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>日常工作计划（总结已完成）</h2>

<table id="t" border="1"><thead><tr><th data-field="selfPlan.planName">计划</th><th data-field="planWorkName">工作名称</th><th data-field="managerName">负责人</th><th data-field="planImplDateStr">计划日期</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('查看', '/daily/viewFinishSummary?id=' + r.planYearId); }
function reload() { PY.list('t', '/daily/getfinishedSummaryList'); }
reload();
</script>
</body>
</html>
