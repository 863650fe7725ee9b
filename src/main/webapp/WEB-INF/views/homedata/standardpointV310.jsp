<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>检测点位</h3>
<c:if test="${not empty currentYearCount}"><p>本年 / 上年检测次数：${currentYearCount} / ${currentPreCount}</p></c:if>
<table>
<tr><th>年度</th><th>因素类别</th><th>点数</th><th>超标点数</th></tr>
<c:forEach items="${thislist}" var="v"><tr><td>本年</td><td>${fn:escapeXml(v.factorType)}</td><td>${v.pointNum}</td><td>${v.overPointNum}</td></tr></c:forEach>
<c:forEach items="${prelist}" var="v"><tr><td>上年</td><td>${fn:escapeXml(v.factorType)}</td><td>${v.pointNum}</td><td>${v.overPointNum}</td></tr></c:forEach>
</table>
</body>
</html>
