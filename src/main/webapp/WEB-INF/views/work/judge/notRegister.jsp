<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未登记告知名单</h2>
<pre>${fn:escapeXml(contractInformNoRegisterList)}</pre>
</body>
</html>
