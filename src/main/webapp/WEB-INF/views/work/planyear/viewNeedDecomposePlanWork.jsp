<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>分解工作计划</h2>
<p>工作：${fn:escapeXml(pyd.planWorkName)}（父计划：${fn:escapeXml(pyd.parentPlanDetail.planWorkName)}）　执行人：${fn:escapeXml(pyd.managerName)}　阶段：${pyd.selfPlan.stage}</p>
<p>内容：${fn:escapeXml(pyd.workContent)}　计划日期：${fn:escapeXml(pyd.planImplDateStr)}　实施日期：${fn:escapeXml(pyd.implateDateStr)}　实施情况：${fn:escapeXml(pyd.implContent)}</p>
</body>
</html>
