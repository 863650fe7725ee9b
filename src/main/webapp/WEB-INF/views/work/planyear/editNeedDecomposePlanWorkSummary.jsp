<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解工作总结</h2>
<p>工作：${fn:escapeXml(pyd.planWorkName)}（父计划：${fn:escapeXml(pyd.parentPlanDetail.planWorkName)}）　执行人：${fn:escapeXml(pyd.managerName)}　阶段：${pyd.selfPlan.stage}</p>
<p>内容：${fn:escapeXml(pyd.workContent)}　计划日期：${fn:escapeXml(pyd.planImplDateStr)}　实施日期：${fn:escapeXml(pyd.implateDateStr)}　实施情况：${fn:escapeXml(pyd.implContent)}</p>
<form id="f"><input type="hidden" name="id" value="${pyd.id}"><input type="hidden" name="selfPlan.id" value="${pyd.selfPlan.id}"><input type="hidden" name="selfPlan.stage" value="3">
<p>实施日期（yyyy-MM-dd至yyyy-MM-dd） <input name="implDateStr" value="${fn:escapeXml(pyd.implDateStr)}"></p>
<p>实施情况 <textarea name="implContent">${fn:escapeXml(pyd.implContent)}</textarea></p>
<p>结果 <select name="implResult"><option value="2">已实施</option><option value="0">未实施</option></select></p>
<button>完成总结</button></form>
<script>PY.form(document.getElementById('f'), '/editNeedDecomposePlanWorkSummarySubmit');</script>
</body>
</html>
