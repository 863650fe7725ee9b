<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解经费计划</h2>
<p>用途：${fn:escapeXml(pye.typeName)}　详情：${fn:escapeXml(pye.content)}　预算：${pye.budgetMoney}　负责人：${fn:escapeXml(pye.staffName)}　阶段：${pye.selfPlan.stage}</p>
</body>
</html>
