<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>新增经费预算</h2>
<form id="f"><input type="hidden" name="id" value="${planYearExpend.id}">
<input type="hidden" name="expends" value="${fn:escapeXml(param.expends)}"><input type="hidden" name="planYearId" value="${fn:escapeXml(empty planYearExpend ? param.planYearId : planYearExpend.planYearId)}">
<p>用途（1 防护设施 2 防护用品 3 健康检查 4 危害因素检测 5 培训 6 其他） <input name="expendType" value="${planYearExpend.expendType}"></p>
<p>预算（元） <input name="budgetMoney" value="${planYearExpend.budgetMoney}"></p>
<p>详情 <textarea name="content">${fn:escapeXml(planYearExpend.content)}</textarea></p>
<p>备注 <input name="remark" value="${fn:escapeXml(planYearExpend.remark)}"></p>
<button>保存</button></form>
<script>PY.form(document.getElementById('f'), '/expend/add', function (r) { PY.back(r, 'expends'); });</script>
</body>
</html>
