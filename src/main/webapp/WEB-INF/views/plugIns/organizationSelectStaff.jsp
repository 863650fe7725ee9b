<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择机构人员</h3>
<p>orgPid：<span id="orgPid">${fn:escapeXml(orgPid)}</span></p>
</body>
</html>
