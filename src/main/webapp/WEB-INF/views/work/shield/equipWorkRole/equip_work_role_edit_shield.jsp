<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>危害因素所需防护用品（第 ${index} 组）</h2>
<c:forEach items="${data}" var="r"><h3>${fn:escapeXml(r.dangerName)}</h3><ul><c:forEach items="${r.protects}" var="p"><li>${fn:escapeXml(p.name)}（${fn:escapeXml(p.func)}）</li></c:forEach></ul></c:forEach>
<p>周期单位：<c:forEach items="${cycleUnitEnums}" var="u">${u.name} </c:forEach> 计数单位：<c:forEach items="${countUnitEnums}" var="u">${u.name} </c:forEach></p>
</body>
</html>
