<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>导入数据有误（${errorDataCount} 条）</h2><ul><c:forEach items="${list}" var="e"><li>${fn:escapeXml(e.errorReason)}</li></c:forEach></ul>
</body>
</html>
