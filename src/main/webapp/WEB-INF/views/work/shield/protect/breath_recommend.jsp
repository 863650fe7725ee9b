<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>呼吸防护推荐：${fn:escapeXml(harm.harmfactorName)}</h2>
<c:choose><c:when test="${empty harm.ratio}"><p>请填写浓度和大于 0 的职业接触限值</p></c:when><c:otherwise>
<p>危害倍数 <fmt:formatNumber value="${harm.ratio}" maxFractionDigits="2"/>，推荐指定防护因数不小于该倍数的用品：</p>
<ul><c:forEach items="${harm.protects}" var="p"><li>${fn:escapeXml(p.name)}（APF ${p.apf}）</li></c:forEach></ul></c:otherwise></c:choose>
</body>
</html>
