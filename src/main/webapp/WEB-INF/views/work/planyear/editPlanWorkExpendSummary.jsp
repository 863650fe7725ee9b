<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>经费实际花费</h2>
<p>${fn:escapeXml(pye.typeName)}：${fn:escapeXml(pye.content)}　预算 ${pye.budgetMoney}</p>
<form id="f"><input type="hidden" name="id" value="${planId}">
<p>实际花费（元） <input name="actualMoney" value="${pye.actualMoney}"></p>
<button>保存</button></form>
<script>PY.form(document.getElementById('f'), '/updatePlanYearExpendSummarySubmit');</script>
</body>
</html>
