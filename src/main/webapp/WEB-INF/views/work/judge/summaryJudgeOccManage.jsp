<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>管理小结</h2>
<p>${fn:escapeXml(entity.occManageSummary)}</p>
</body>
</html>
