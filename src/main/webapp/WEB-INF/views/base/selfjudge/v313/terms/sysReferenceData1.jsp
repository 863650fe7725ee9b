<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 1 系统参考数据</h3>
<table border="1">
<tr><td>company</td><td><c:out value="${company}"/></td></tr>
<tr><td>msInfoCountHasFile</td><td><c:out value="${msInfoCountHasFile}"/></td></tr>
<tr><td>msPohopCount</td><td><c:out value="${msPohopCount}"/></td></tr>
<tr><td>term1IsRight</td><td><c:out value="${term1IsRight}"/></td></tr>
</table>
</body>
</html>
