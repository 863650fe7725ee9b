<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>护眼工具：防护措施</h3><p>多选：${more}</p>
<table border="1"><tr><th>id</th><th>分类</th></tr><c:forEach items="${classList}" var="c"><tr><td>${c.id}</td><td>${fn:escapeXml(c.className)}</td></tr></c:forEach></table>
</body>
</html>
