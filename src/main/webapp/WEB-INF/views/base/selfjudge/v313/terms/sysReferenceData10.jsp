<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 10 系统参考数据</h3>
<table border="1">
<tr><td>undealCheckPlanCount</td><td><c:out value="${undealCheckPlanCount}"/></td></tr>
</table>
</body>
</html>
