<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 11 系统参考数据</h3>
<table border="1">
<tr><td>deviceOccupationalDiseaseNum</td><td><c:out value="${deviceOccupationalDiseaseNum}"/></td></tr>
<tr><td>term11IsRight</td><td><c:out value="${term11IsRight}"/></td></tr>
</table>
</body>
</html>
