<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>射线装置检测结果</h2>
<table border="1"><tr><th>检测点</th><th>因素</th><th>检测值</th><th>超标</th></tr>
<c:forEach items="${list}" var="r"><tr><td>${fn:escapeXml(r.checkPoint)}</td><td>${fn:escapeXml(r.factorName)}</td><td>${fn:escapeXml(r.checkValue)}</td><td>${r.isOver}</td></tr></c:forEach></table>
</body>
</html>
