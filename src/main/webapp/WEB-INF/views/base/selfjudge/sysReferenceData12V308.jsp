<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 12 系统参考数据</h3>
<table border="1">
<tr><td>shieldSendInfo</td><td><c:out value="${shieldSendInfo}"/></td></tr>
<tr><td>shieldPurchaseList</td><td><c:out value="${shieldPurchaseList}"/></td></tr>
<tr><td>term12IsRight</td><td><c:out value="${term12IsRight}"/></td></tr>
</table>
</body>
</html>
