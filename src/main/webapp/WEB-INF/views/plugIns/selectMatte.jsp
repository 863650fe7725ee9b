<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选事项</h3>
<p>selectIds：<span id="selectIds">${fn:escapeXml(selectIds)}</span></p>
</body>
</html>
