<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>以下部门/岗位不存在，请先添加</h2><ul><c:forEach items="${list}" var="w"><li>${fn:escapeXml(w)}</li></c:forEach></ul>
</body>
</html>
