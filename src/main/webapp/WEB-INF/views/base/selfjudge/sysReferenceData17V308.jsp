<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 17 系统参考数据</h3>
<table border="1">
<tr><td>phcCheckInfo</td><td><c:out value="${phcCheckInfo}"/></td></tr>
<tr><td>lastPhcCheckDateJobing</td><td><c:out value="${lastPhcCheckDateJobing}"/></td></tr>
<tr><td>phcCheckNumJobing</td><td><c:out value="${phcCheckNumJobing}"/></td></tr>
<tr><td>term17IsRight</td><td><c:out value="${term17IsRight}"/></td></tr>
</table>
</body>
</html>
