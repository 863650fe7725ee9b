<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>填写实际花费</h2>
<p>用途：${fn:escapeXml(planYearExpend.typeName)}　详情：${fn:escapeXml(planYearExpend.content)}　预算：${planYearExpend.budgetMoney}</p>
<form id="f"><input type="hidden" name="id" value="${planYearExpend.id}">
<p>项目负责人（员工 id） <input name="managerId" value="${planYearExpend.managerId}"> ${fn:escapeXml(planYearExpend.staffName)}</p>
<p>实际花费（元） <input name="actualMoney" value="${planYearExpend.actualMoney}"></p>
<button>保存</button></form>
<script>PY.form(document.getElementById('f'), '/expend/editsummary', function (r) { PY.back(r, 'expends', 'vieweditsummary'); });</script>
</body>
</html>
