<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>日常工作计划（待总结）</h2>

<table id="t" border="1"><thead><tr><th data-field="selfPlan.planName">计划</th><th data-field="planWorkName">工作名称</th><th data-field="managerName">负责人</th><th data-field="planImplDateStr">计划日期</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('总结', '/daily/editSummary?id=' + r.planYearId) + ' ' + PY.a('查看', '/daily/viewSummary?id=' + r.planYearId); }
function reload() { PY.list('t', '/daily/getSummarylist'); }
reload();
</script>
</body>
</html>
