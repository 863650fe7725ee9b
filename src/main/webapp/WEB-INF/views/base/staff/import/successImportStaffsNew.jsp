<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>导入结果</h2><p>${fn:escapeXml(importResult)}</p>
</body>
</html>
