<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 9 系统参考数据</h3>
<table border="1">
<tr><td>company</td><td><c:out value="${company}"/></td></tr>
</table>
</body>
</html>
