<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解工作计划（计划已完成）</h2>
<a href="${ctx}/work/planyear/needDecomposePlanWorkListDataV2102?stage=4">JSON 汇总</a>
<table id="t" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="parentPlanDetail.planWorkName">父计划工作</th><th data-field="managerName">执行人</th><th data-field="planImplDateStr">计划日期</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('查看', '/viewNeedDecomposePlanWork?id=' + r.id); }
function reload() { PY.list('t', '/needDecomposePlanWorkListData', {stage: 4}); }
reload();
</script>
</body>
</html>
