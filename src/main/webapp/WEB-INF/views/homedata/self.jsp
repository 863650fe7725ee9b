<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>自查评估</h3>
<table>
<c:forEach items="${[lastYear, year]}" var="y"><tr><th align="left">${y.year} 年</th><td class="${y.classes}">${y.level}<c:if test="${not empty y.id}">（记录 ${y.id}）</c:if></td></tr></c:forEach>
</table>
</body>
</html>
