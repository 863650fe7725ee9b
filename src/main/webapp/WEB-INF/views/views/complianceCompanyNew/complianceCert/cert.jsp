<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>合规证书</h2>
<p>${fn:escapeXml(compliance.companyName)}　状态：${compliance.status}</p>
<img src="${compliance.qrUrl}" width="160">
<p>合规分：${compliance.complianceScore}</p>
</body>
</html>
