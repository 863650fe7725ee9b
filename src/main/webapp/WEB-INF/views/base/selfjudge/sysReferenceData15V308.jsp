<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 15 系统参考数据</h3>
<table border="1">
<tr><td>trainCertificateInfo</td><td><c:out value="${trainCertificateInfo}"/></td></tr>
<tr><td>term15IsRight</td><td><c:out value="${term15IsRight}"/></td></tr>
</table>
</body>
</html>
