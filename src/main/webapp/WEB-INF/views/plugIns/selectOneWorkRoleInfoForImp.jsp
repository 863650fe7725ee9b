<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>单选岗位</h3>
<p>workIds：<span id="workIds">${fn:escapeXml(workIds)}</span></p>
</body>
</html>
