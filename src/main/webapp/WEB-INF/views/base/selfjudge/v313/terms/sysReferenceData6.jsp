<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 6 系统参考数据</h3>
<table border="1">
<tr><td>lastHarmFactorInfo</td><td><c:out value="${lastHarmFactorInfo}"/></td></tr>
<tr><td>term6IsRight</td><td><c:out value="${term6IsRight}"/></td></tr>
</table>
</body>
</html>
