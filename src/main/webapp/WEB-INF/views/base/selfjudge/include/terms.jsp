<%@ page pageEncoding="UTF-8" %>
<table border="1"><tr><th>条目</th><th>名称</th><th>结果（1 符合 2 基本符合 3 不符合 4 合理缺项）</th><th>情况说明</th></tr>
<c:forEach items="${termList}" var="t"><tr><td>${t.termNo}</td><td>${fn:escapeXml(t.termName)}</td><td>${t.checkResult}</td><td>${fn:escapeXml(t.situation)}</td></tr></c:forEach>
</table>
