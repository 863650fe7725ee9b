<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>呼吸防护用品</h2>
<p>${tip}</p><p>规则：${fn:escapeXml(rule.workName)} <c:forEach items="${data}" var="c"><a href="${ctx}/work/shield/protect${c.type == 6 ? '/type' : c.type == 7 ? '/breath' : ''}?type=${c.type}&ruleId=${query.ruleId}">${fn:escapeXml(c.name)}</a> </c:forEach></p>
<p>缺氧环境可用：</p><table border="1"><tr><th>编码</th><th>名称</th><th>功能</th><th>说明</th><th>APF</th></tr><c:forEach items="${details}" var="p"><tr><td>${p.ppeCode}</td><td>${fn:escapeXml(p.name)}</td><td>${fn:escapeXml(p.func)}</td><td>${fn:escapeXml(p.description)}</td><td>${p.apf}</td></tr></c:forEach></table>
<form method="post" action="${ctx}/work/shield/protect/breath/recommend">危害因素 <select name="harmfactorName"><c:forEach items="${harms}" var="h"><option>${fn:escapeXml(h.harmfactorName)}</option></c:forEach><option>其他</option></select>
浓度 <input name="concentration"> 职业接触限值 <input name="limitValue"> <input type="hidden" name="ruleId" value="${query.ruleId}"> <button>推荐</button></form>
</body>
</html>
