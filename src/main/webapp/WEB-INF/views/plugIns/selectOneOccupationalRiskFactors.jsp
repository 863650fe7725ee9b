<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择职业健康项目</h3>
<p>OccType.name：<span id="OccType.name">${fn:escapeXml(OccType.name)}</span></p>
</body>
</html>
