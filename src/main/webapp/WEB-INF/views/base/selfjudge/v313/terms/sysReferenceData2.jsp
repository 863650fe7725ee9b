<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 2 系统参考数据</h3>
<table border="1">
<tr><td>establishFile</td><td><c:out value="${establishFile}"/></td></tr>
<tr><td>funOrganMangerInfo</td><td><c:out value="${funOrganMangerInfo}"/></td></tr>
</table>
</body>
</html>
