<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 18 系统参考数据</h3>
<table border="1">
<tr><td>trainFinishCount</td><td><c:out value="${trainFinishCount}"/></td></tr>
</table>
</body>
</html>
