<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 13 系统参考数据</h3>
<table border="1">
<tr><td>contractInformInfo</td><td><c:out value="${contractInformInfo}"/></td></tr>
<tr><td>harmFactorUserNum</td><td><c:out value="${harmFactorUserNum}"/></td></tr>
<tr><td>term13IsRight</td><td><c:out value="${term13IsRight}"/></td></tr>
</table>
</body>
</html>
