<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选危害因素区域</h3>
<p>harmTypes：<span id="harmTypes">${fn:escapeXml(harmTypes)}</span></p>
<p>selecteds：<span id="selecteds">${fn:escapeXml(selecteds)}</span></p>
</body>
</html>
