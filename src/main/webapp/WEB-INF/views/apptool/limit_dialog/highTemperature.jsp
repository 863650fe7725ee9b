<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>高温作业</h3><p>${fn:escapeXml(highTemp.remark)}</p>
<table border="1"><c:forEach items="${highTemp.rows}" var="r" varStatus="s"><c:if test="${s.first}"><tr><c:forEach items="${r}" var="e"><th>${fn:escapeXml(e.key)}</th></c:forEach></tr></c:if>
<tr><c:forEach items="${r}" var="e"><td>${fn:escapeXml(e.value)}</td></c:forEach></tr></c:forEach></table>
</body>
</html>
