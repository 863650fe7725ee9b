<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>工作分解情况</h2>
<p>${fn:escapeXml(detail.planWorkName)}：${fn:escapeXml(detail.workContent)}　负责人 ${detail.managerId}　执行人 ${fn:escapeXml(detail.executorIds)}</p>
<p><a href="${ctx}/work/planyear/toPlanWorkTransferRecordPage?id=${detail.id}&planId=${planId}">移交</a> <a href="${ctx}/work/planyear/needDecomposePlanWorkList">分解的工作计划</a></p>
</body>
</html>
