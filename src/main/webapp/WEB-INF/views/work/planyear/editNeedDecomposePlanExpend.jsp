<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>制定分解经费计划</h2>
<p>用途：${fn:escapeXml(pye.typeName)}　详情：${fn:escapeXml(pye.content)}　预算：${pye.budgetMoney}　负责人：${fn:escapeXml(pye.staffName)}　阶段：${pye.selfPlan.stage}</p>
<form id="f"><input type="hidden" name="id" value="${pye.id}"><input type="hidden" name="selfPlan.id" value="${pye.selfPlan.id}">
<p>预算（元） <input name="budgetMoney" value="${pye.budgetMoney}"> 详情 <input name="content" value="${fn:escapeXml(pye.content)}"></p>
<button name="selfPlan.stage" value="1">存草稿</button> <button name="selfPlan.stage" value="2">提交计划</button></form>
<script>PY.form(document.getElementById('f'), '/editNeedDecomposePlanExpendSubmit');</script>
</body>
</html>
