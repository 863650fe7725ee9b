<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 8 系统参考数据</h3>
<table border="1">
<tr><td>isFinishedHarmFactorRegularCheck</td><td><c:out value="${isFinishedHarmFactorRegularCheck}"/></td></tr>
<tr><td>term8IsRight</td><td><c:out value="${term8IsRight}"/></td></tr>
<tr><td>checkPlan</td><td><c:out value="${checkPlan.checkWorkName}"/></td></tr>
<tr><td>checkDateBegin</td><td><fmt:formatDate value="${checkDateBegin}" pattern="yyyy-MM-dd"/></td></tr>
</table>
</body>
</html>
