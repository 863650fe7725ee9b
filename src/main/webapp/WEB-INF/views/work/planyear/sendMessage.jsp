<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>发送提醒</h2>
<p>用途：${fn:escapeXml(pye.typeName)}　详情：${fn:escapeXml(pye.content)}　预算：${pye.budgetMoney}　负责人：${fn:escapeXml(pye.staffName)}　阶段：${pye.selfPlan.stage}</p>
<form id="f"><input type="hidden" name="planId" value="${pye.id}"><button>提醒制定经费计划</button></form>
<script>PY.form(document.getElementById('f'), '/sendMessage');</script>
</body>
</html>
