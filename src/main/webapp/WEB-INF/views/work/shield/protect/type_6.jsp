<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>护听器选择</h2>
<p>${tip}</p><p>规则：${fn:escapeXml(rule.workName)} <c:forEach items="${data}" var="c"><a href="${ctx}/work/shield/protect${c.type == 6 ? '/type' : c.type == 7 ? '/breath' : ''}?type=${c.type}&ruleId=${query.ruleId}">${fn:escapeXml(c.name)}</a> </c:forEach></p>
<table border="1"><tr><th>编码</th><th>名称</th><th>功能</th><th>说明</th><th>APF</th></tr><c:forEach items="${details}" var="p"><tr><td>${p.ppeCode}</td><td>${fn:escapeXml(p.name)}</td><td>${fn:escapeXml(p.func)}</td><td>${fn:escapeXml(p.description)}</td><td>${p.apf}</td></tr></c:forEach></table>
</body>
</html>
