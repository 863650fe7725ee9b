<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未完成的项目</h2><ul><c:forEach items="${noJudgeItems}" var="i"><li>${fn:escapeXml(i)}</li></c:forEach></ul>
<a href="javascript:history.back()">返回</a>
</body>
</html>
