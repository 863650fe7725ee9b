<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识示例</h2>
<c:if test="${empty wmList}"><p>所选内容没有示例图片</p></c:if>
<ul><c:forEach items="${wmList}" var="w"><li>${fn:escapeXml(w.content)}：<a href="${ctx}/wmbase/showImg?picUrl=${fn:escapeXml(w.picUrl)}">${fn:escapeXml(w.picUrl)}</a></li></c:forEach></ul>
</body>
</html>
