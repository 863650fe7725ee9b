<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解给我的经费计划（待制定）</h2>

<table id="t" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="staffName">负责人</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('制定', '/editNeedDecomposePlanExpend?id=' + r.id) + ' ' + PY.a('查看', '/viewNeedDecomposePlanExpend?id=' + r.id) + ' ' + PY.act('删除', '/deleteNeedDecomposePlanExpendByExpendId', {id: r.id, planId: r.planYearId}); }
function reload() { PY.list('t', '/needDecomposePlanExpendParentListData', {stage: 1}); }
reload();
</script>
</body>
</html>
