<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${yearStr} 年隐患排查统计</h2>
<p>排查次数：合计 ${inspectionTypeSumm.all}，职业卫生 ${inspectionTypeSumm.occupationalHealth}，安全 ${inspectionTypeSumm.security}</p>
<table border="1"><tr><th>月份</th><c:forEach begin="1" end="12" var="m"><th>${m}</th></c:forEach></tr>
<tr><td>排查次数</td><c:forEach items="${inspectionMonthSummJson}" var="v"><td>${v}</td></c:forEach></tr>
<tr><td>排查隐患</td><c:forEach items="${reformMonthSummJson}" var="v"><td>${v}</td></c:forEach></tr></table>
<p>隐患等级：合计 ${reformLevelSumm.all}，一般-现场整改 ${reformLevelSumm.generalScene}，一般-限期整改 ${reformLevelSumm.generalTimeLimit}，重大-停产整改 ${reformLevelSumm.majorStop}</p>
<p>隐患类别（合计 ${reformTypeSumm.all}）：<c:forEach items="${reformTypeSumm.counts}" var="e">${fn:escapeXml(e.key)} ${e.value}；</c:forEach></p>
<p>隐患来源（合计 ${reformSourceSumm.all}）：<c:forEach items="${reformSourceSumm.counts}" var="e">来源 ${e.key}：${e.value}；</c:forEach></p>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
