<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="show.jspf" %>
<h2>${yearStr} 年隐患整改统计</h2>
<table border="1"><tr><th>月份</th><c:forEach begin="1" end="12" var="m"><th>${m}</th></c:forEach></tr>
<tr><td>隐患数</td><c:forEach items="${reformMonthSumm.all}" var="v"><td>${v}</td></c:forEach></tr>
<tr><td>已整改</td><c:forEach items="${reformMonthSumm.finished}" var="v"><td>${v}</td></c:forEach></tr></table>
<h3>各部门</h3><div id="org"></div>
<script>show('org', ${reformOrgCountSumm});</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
