<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>岗位接触的危害因素</h3>
<c:set var="sel" value=",${selectIds},"/>
<table border="1"><tr><th></th><th>名称</th><th>类别</th><th>接触岗位</th></tr>
<c:forEach items="${harmlist}" var="h"><c:set var="k" value=",${h.harmfactorId},"/><tr><td><input type="checkbox" name="harm" value="${h.harmfactorId}" ${fn:contains(sel, k) ? 'checked' : ''}></td><td>${fn:escapeXml(h.harmfactorName)}</td><td>${fn:escapeXml(h.harmType)}</td><td>${fn:escapeXml(h.workNames)}</td></tr></c:forEach>
</table>
</body>
</html>
