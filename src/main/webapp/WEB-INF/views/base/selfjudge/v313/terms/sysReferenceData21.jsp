<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 21 系统参考数据</h3>
<table border="1">
<tr><td>msEmergencyPlanCount</td><td><c:out value="${msEmergencyPlanCount}"/></td></tr>
</table>
</body>
</html>
