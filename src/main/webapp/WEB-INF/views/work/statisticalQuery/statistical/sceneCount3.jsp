<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>隐患排查整改趋势</h2>
<table border="1"><tr><th>年份</th><th>合计</th><th>一般-现场整改</th><th>一般-限期整改</th><th>重大-停产整改</th></tr>
<c:forEach items="${reformTrendSumm}" var="r"><tr><td>${r.year}</td><td>${r.all}</td><td>${r.generalScene}</td><td>${r.generalTimeLimit}</td><td>${r.majorStop}</td></tr></c:forEach></table>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
