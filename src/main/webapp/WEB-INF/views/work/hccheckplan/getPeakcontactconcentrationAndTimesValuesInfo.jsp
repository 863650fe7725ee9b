<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>峰值接触浓度</h2>
<table border="1"><tr><th>工作表</th><th>行</th><th>因素</th><th>峰值</th></tr>
<c:forEach items="${list}" var="e"><tr><td>${fn:escapeXml(e.sheetName)}</td><td>${e.rowNum}</td><td>${fn:escapeXml(e.titleName)}</td><td>${fn:escapeXml(e.message)}</td></tr></c:forEach></table>
</body>
</html>
