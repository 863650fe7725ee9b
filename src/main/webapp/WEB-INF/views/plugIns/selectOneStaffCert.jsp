<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择个人证书</h3>
<p>staffId：<span id="staffId">${fn:escapeXml(staffId)}</span></p>
<p>certNameId：<span id="certNameId">${fn:escapeXml(certNameId)}</span></p>
</body>
</html>
