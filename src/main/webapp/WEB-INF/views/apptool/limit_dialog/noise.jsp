<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>噪声</h3><p>LEX,8h ${noise.lex8h} dB(A)，LEX,40h ${noise.lex40h} dB(A)</p><p>${fn:escapeXml(noise.remark)}</p>
<table border="1"><c:forEach items="${noise.rows}" var="r" varStatus="s"><c:if test="${s.first}"><tr><c:forEach items="${r}" var="e"><th>${fn:escapeXml(e.key)}</th></c:forEach></tr></c:if>
<tr><c:forEach items="${r}" var="e"><td>${fn:escapeXml(e.value)}</td></c:forEach></tr></c:forEach></table>
</body>
</html>
