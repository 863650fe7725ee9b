<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>隐患详情</h2>
<p>${fn:escapeXml(reform.riskName)}（${fn:escapeXml(reform.riskType)}）来源：${reform.generationSource} ${fn:escapeXml(reform.generationSourceStr)}</p>
<c:if test="${not empty archive}"><p>${archive.year} 年建档 ${archive.archiveNum} 份，${fn:escapeXml(archive.staffStateStr)}</p></c:if>
<c:if test="${hasReformEdit}"><p>可编辑整改</p></c:if>
<a href="${ctx}/gj/customer/riskReport.html">返回</a>
</body>
</html>
