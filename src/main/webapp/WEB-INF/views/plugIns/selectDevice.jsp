<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选设备</h3>
<p>onlyCommonly：<span id="onlyCommonly">${fn:escapeXml(onlyCommonly)}</span></p>
</body>
</html>
