<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<select name="workSubtype"><option value="">无</option><c:forEach items="${subtypes}" var="s"><c:set var="v" value="${s.ordinal() + 1}"/><option value="${v}" ${workSubtype eq v ? 'selected' : ''}>${s.name}</option></c:forEach></select> <span>类别 ${fn:escapeXml(workType)}</span>
</body>
</html>
