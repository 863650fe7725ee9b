<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 17 系统参考数据</h3>
<table border="1">
<tr><td>trainCertificateInfo</td><td><c:out value="${trainCertificateInfo}"/></td></tr>
<tr><td>term17IsRight</td><td><c:out value="${term17IsRight}"/></td></tr>
</table>
</body>
</html>
