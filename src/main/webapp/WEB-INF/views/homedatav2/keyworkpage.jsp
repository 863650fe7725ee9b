<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>重点作业：${fn:escapeXml(work)}</h3>
<p><a href="${ctx}/indexhomev2/keyworkPage">关键岗位</a></p>
</body>
</html>
