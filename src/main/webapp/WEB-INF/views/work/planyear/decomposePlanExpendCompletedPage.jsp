<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解经费计划（已完成）</h2>

<table id="t" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="staffName">负责人</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('查看', '/viewNeedDecomposePlanExpend?id=' + r.id); }
function reload() { PY.list('t', '/needDecomposePlanExpendParentListData', {stage: 4}); }
reload();
</script>
</body>
</html>
