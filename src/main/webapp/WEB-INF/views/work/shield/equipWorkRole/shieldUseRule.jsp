<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护用品选用与使用期限</h2>
<form>工种 <select name="id"><c:forEach items="${workTypes}" var="t"><option value="${t.id}" ${t.id == workType.id ? 'selected' : ''}>${fn:escapeXml(t.name)}</option></c:forEach></select><input type="hidden" name="eid" value="${eid}"> <button>查看</button></form>
<c:if test="${not empty selection}"><h3>${fn:escapeXml(workType.name)}：选用</h3><table border="1"><tr><th>危害</th><th>类别</th><th>防护用品</th></tr>
<c:forEach items="${selection}" var="s"><tr><td>${fn:escapeXml(s.harm)}</td><td>${fn:escapeXml(s.ppeType)}</td><td>${fn:escapeXml(s.ppe)}</td></tr></c:forEach></table>
<h3>使用期限</h3><table border="1"><tr><th>类别</th><th>防护用品</th><c:forEach items="${workers}" var="k"><th>${fn:escapeXml(k)}</th></c:forEach></tr>
<c:forEach items="${shieldTypes}" var="t"><c:forEach items="${t.value}" var="p"><tr><td>${fn:escapeXml(t.key)}</td><td>${fn:escapeXml(p.value.ppe)}</td>
<c:forEach items="${workers}" var="k"><c:set var="key" value="${k}_${t.key}_${p.key}"/><td>${fn:escapeXml(ppeLifeTimes[key].lifetime)}</td></c:forEach></tr></c:forEach></c:forEach></table></c:if>
</body>
</html>
