<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>日常工作计划（查看）</h2>
<p>计划：${fn:escapeXml(plan.planName)}　阶段：${plan.stage}　工作：${fn:escapeXml(plan.detail.planWorkName)}　类别：${fn:escapeXml(typeName)}</p>
<p>内容：${fn:escapeXml(plan.detail.workContent)}　计划日期：${fn:escapeXml(plan.detail.planImplDateStr)}　负责人：${fn:escapeXml(managName)}
执行人：<c:forEach items="${executorList}" var="x">${fn:escapeXml(x.executorName)} </c:forEach></p>
<p>计划附件：<c:forEach items="${empty planFileList ? fileList : planFileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
</body>
</html>
