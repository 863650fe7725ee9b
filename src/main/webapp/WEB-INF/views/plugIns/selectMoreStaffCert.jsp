<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选个人证书</h3>
<p>staffId：<span id="staffId">${fn:escapeXml(staffId)}</span></p>
</body>
</html>
