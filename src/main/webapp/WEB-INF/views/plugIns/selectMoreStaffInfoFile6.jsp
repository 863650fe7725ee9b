<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选员工（档案6）</h3>
<p>contactGroupId：<span id="contactGroupId">${fn:escapeXml(contactGroupId)}</span></p>
</body>
</html>
