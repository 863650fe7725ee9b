<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选盾牌</h3>
<p>workId：<span id="workId">${fn:escapeXml(workId)}</span></p>
<p>staffIds：<span id="staffIds">${fn:escapeXml(staffIds)}</span></p>
</body>
</html>
