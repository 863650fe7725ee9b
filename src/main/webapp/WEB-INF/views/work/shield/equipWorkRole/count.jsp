<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护用品发放统计（按年）</h2><p><a href="${ctx}/work/shield/count/export">导出</a> <a href="${ctx}/work/shield/count/newCount">按时间段统计</a></p>
<table border="1"><tr><th>防护用品名称</th><th>单位</th><c:forEach items="${years}" var="y"><th>${y}</th></c:forEach></tr>
<c:forEach items="${count}" var="c"><tr><td>${fn:escapeXml(c.shieldName)}</td><td>${fn:escapeXml(c.unitName)}</td><c:forEach items="${c.sendInfos}" var="i"><td>${i.sendCount}</td></c:forEach></tr></c:forEach></table>
</body>
</html>
