<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 5 系统参考数据</h3>
<table border="1">
<tr><td>thirdTimeInfo</td><td><c:out value="${thirdTimeInfo}"/></td></tr>
<tr><td>term5IsRight</td><td><c:out value="${term5IsRight}"/></td></tr>
</table>
</body>
</html>
