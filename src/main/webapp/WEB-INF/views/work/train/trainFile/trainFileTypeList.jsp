<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择培训资料类型</h2>
<ul><c:forEach items="${list}" var="t"><li>${t.id} ${fn:escapeXml(t.name)}</li></c:forEach></ul><p>资料类别 ${query.type}</p>
</body>
</html>
