<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>单选岗位与危害因素</h3>
<p>workIds：<span id="workIds">${fn:escapeXml(workIds)}</span></p>
<p>harmTypes：<span id="harmTypes">${fn:escapeXml(harmTypes)}</span></p>
</body>
</html>
