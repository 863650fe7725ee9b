<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>企业证书 - 查看</h2>
<p>证书名称：${fn:escapeXml(data.name)}　编号：${fn:escapeXml(data.certificateNo)}　取证日期：<fmt:formatDate value="${data.certCreateDate}" pattern="yyyy-MM-dd"/>
　有效期至：<fmt:formatDate value="${data.validityDate}" pattern="yyyy-MM-dd"/>　复审日期：<fmt:formatDate value="${data.repeatData}" pattern="yyyy-MM-dd"/></p>
<p>附件：<c:forEach items="${data.files}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<a href="${ctx}/work/certificate/${isExpire ? 'expireCertCompList' : isCount ? 'countCertCompList' : 'certCompList'}">返回</a>
</body>
</html>
