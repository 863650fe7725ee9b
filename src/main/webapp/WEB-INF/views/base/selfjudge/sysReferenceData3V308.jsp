<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 3 系统参考数据</h3>
<table border="1">
<tr><td>archiveMap</td><td><c:out value="${archiveMap}"/></td></tr>
<tr><td>term3IsRight</td><td><c:out value="${term3IsRight}"/></td></tr>
</table>
</body>
</html>
