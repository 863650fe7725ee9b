<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>工作总结</h2>
<p>${fn:escapeXml(planYearDetail.planWorkName)}：${fn:escapeXml(planYearDetail.workContent)}（计划 ${planYearDetail.planImplDateStr}）</p>
<form id="f"><input type="hidden" name="id" value="${planYearDetail.id}">
<p>实施日期（yyyy-MM-dd至yyyy-MM-dd） <input name="implDateStr" value="${fn:escapeXml(planYearDetail.implateDateStr)}"></p>
<p>实施情况 <textarea name="implContent">${fn:escapeXml(planYearDetail.implContent)}</textarea></p>
<p>结果 <select name="implResult"><option value="2">已实施</option><option value="0">未实施</option></select></p>
<button>保存</button></form>
<script>PY.form(document.getElementById('f'), '/editPlanWorkDetailSummarySubmit');</script>
</body>
</html>
