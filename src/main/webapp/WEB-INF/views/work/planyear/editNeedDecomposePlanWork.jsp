<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>制定分解工作计划</h2>
<p>工作：${fn:escapeXml(pyd.planWorkName)}（父计划：${fn:escapeXml(pyd.parentPlanDetail.planWorkName)}）　执行人：${fn:escapeXml(pyd.managerName)}　阶段：${pyd.selfPlan.stage}</p>
<p>内容：${fn:escapeXml(pyd.workContent)}　计划日期：${fn:escapeXml(pyd.planImplDateStr)}　实施日期：${fn:escapeXml(pyd.implateDateStr)}　实施情况：${fn:escapeXml(pyd.implContent)}</p>
<form id="f"><input type="hidden" name="id" value="${pyd.id}"><input type="hidden" name="selfPlan.id" value="${pyd.selfPlan.id}">
<p>计划日期（yyyy-MM-dd至yyyy-MM-dd） <input name="planImplDateStr" value="${fn:escapeXml(pyd.planImplDateStr)}"></p>
<p>工作内容 <textarea name="workContent">${fn:escapeXml(pyd.workContent)}</textarea></p>
<button name="selfPlan.stage" value="1">存草稿</button> <button name="selfPlan.stage" value="2">提交计划</button></form>
<script>PY.form(document.getElementById('f'), '/editNeedDecomposePlanWorkSubmit');</script>
</body>
</html>
