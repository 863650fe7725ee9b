<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>复测结果</h2>
<p>${fn:escapeXml(info.harmFactorName)} ${fn:escapeXml(info.workPlace)} ${fn:escapeXml(info.checkResult)} <fmt:formatDate value="${info.checkDate}" pattern="yyyy-MM-dd"/></p>
</body>
</html>
