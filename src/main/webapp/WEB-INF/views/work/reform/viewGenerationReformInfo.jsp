<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>整改项</h2>
<p>${fn:escapeXml(reform.riskName)}${fn:escapeXml(reform.reformItemName)} 来源 ${ReformItemSourceName} <c:if test="${not empty truinfo}">托管 ${fn:escapeXml(truinfo.projectName)}</c:if></p>
<c:forEach items="${reform.reformItemFileList}" var="f"><p>附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<a href="${ctx}/work/reform/generationAcceView?reformId=${reform.id}&acceptanceId=${reform.acceptance.id}">整改验收</a>
</body>
</html>
