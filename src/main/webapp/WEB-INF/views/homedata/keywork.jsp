<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>关键岗位</h3>
<table>
<tr><th>岗位</th><th>人数</th></tr>
<c:forEach items="${homeData}" var="d"><tr><td>${fn:escapeXml(d.name)}</td><td>${d.num}</td></tr></c:forEach>
</table>
</body>
</html>
