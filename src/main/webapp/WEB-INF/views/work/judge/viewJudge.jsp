<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>评定 ${entity.id}</h2>
<p>等级 ${fn:escapeXml(entity.judgeLevel)} 状态 ${entity.status}</p>
<p>${fn:escapeXml(entity.occManageSummary)}</p>
</body>
</html>
