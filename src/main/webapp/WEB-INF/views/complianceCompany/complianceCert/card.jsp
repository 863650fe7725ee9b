<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>合规卡片</h2>
<p>${fn:escapeXml(compliance.companyName)}　状态：${compliance.status}</p>
<img src="${compliance.qrUrl}" width="160">
</body>
</html>
