<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 22 系统参考数据</h3>
<table border="1">
<tr><td>occupationalDiseasesNum</td><td><c:out value="${occupationalDiseasesNum}"/></td></tr>
<tr><td>newOccupationalDiseasesNum</td><td><c:out value="${newOccupationalDiseasesNum}"/></td></tr>
<tr><td>term22IsRight</td><td><c:out value="${term22IsRight}"/></td></tr>
</table>
</body>
</html>
