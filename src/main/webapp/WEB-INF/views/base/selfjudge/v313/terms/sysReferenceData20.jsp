<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 20 系统参考数据</h3>
<table border="1">
<tr><td>undealAbnormalCount</td><td><c:out value="${undealAbnormalCount}"/></td></tr>
<tr><td>term20IsRight</td><td><c:out value="${term20IsRight}"/></td></tr>
</table>
</body>
</html>
