<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>${fn:escapeXml(org.name)}</h3>
<p>机构类型：${fn:escapeXml(typeNames)}</p><p>地址：${fn:escapeXml(org.address)} 电话：${fn:escapeXml(org.contactPhone)}</p>
<p>体检机构：${isExam} 检测机构：${isDetection} 诊断鉴定机构：${isDiagnose}</p>
<c:if test="${isDetection}"><p>服务范围：${fn:escapeXml(serviceRange)}</p><p>服务领域：${fn:escapeXml(serveRange)}</p></c:if>
<p><a href="${ctx}/thirdOrgInfo/index">返回名录</a></p>
</body>
</html>
