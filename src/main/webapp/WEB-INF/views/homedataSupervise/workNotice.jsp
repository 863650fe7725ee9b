<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>职卫天天查：各部门在册人数</h3>
<table>
<tr><th>部门</th><th>人数</th></tr>
<c:forEach items="${homedataSupervise}" var="d"><tr><td>${fn:escapeXml(d.name)}</td><td>${d.num}</td></tr></c:forEach>
</table>
</body>
</html>
