<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>疑似职业病</h3>
<c:set var="sel" value=",${selectIds},"/>
<table border="1"><tr><th></th><th>名称</th><th>类别</th></tr>
<c:forEach items="${harmlist}" var="h"><c:set var="k" value=",${h.id},"/><tr><td><input type="checkbox" name="harm" value="${h.id}" ${fn:contains(sel, k) ? 'checked' : ''}></td><td>${fn:escapeXml(h.nameCh)}</td><td>${fn:escapeXml(h.type)}</td></tr></c:forEach>
</table>
</body>
</html>
