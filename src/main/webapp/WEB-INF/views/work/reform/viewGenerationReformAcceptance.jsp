<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>整改验收</h2>
<p>${fn:escapeXml(reform.riskName)}${fn:escapeXml(reform.reformItemName)} 来源 ${ReformItemSourceName} <c:if test="${not empty truinfo}">托管 ${fn:escapeXml(truinfo.projectName)}</c:if></p>
<c:forEach items="${reform.reformItemFileList}" var="f"><p>附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<p>记录 ${acceptanceId}：${fn:escapeXml(reform.acceptance.reformDirectorName)} ${fn:escapeXml(reform.acceptance.reformMeasure)} 状态 ${reform.acceptance.status}</p>
<c:forEach items="${finishFiles}" var="f"><p>完成附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<c:forEach items="${reform.programmeList}" var="p"><p>方案 ${fn:escapeXml(p.programmeName)}</p></c:forEach>
</body>
</html>
