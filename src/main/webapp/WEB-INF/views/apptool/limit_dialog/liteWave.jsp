<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>微波辐射</h3>
<table border="1"><tr><th>名称</th><th>条件</th><th>限值</th><th>单位</th></tr>
<c:forEach items="${list}" var="r"><tr><td>${fn:escapeXml(r.name)}</td><td>${fn:escapeXml(r.condition)}</td><td>${fn:escapeXml(r.limitValue)}</td><td>${fn:escapeXml(r.unit)}</td></tr></c:forEach></table>
</body>
</html>
