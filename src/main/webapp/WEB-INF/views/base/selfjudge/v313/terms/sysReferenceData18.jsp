<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 18 系统参考数据</h3>
<table border="1">
<tr><td>本条目无系统数据</td></tr>
</table>
</body>
</html>
