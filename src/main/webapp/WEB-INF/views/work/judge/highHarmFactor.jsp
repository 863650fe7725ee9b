<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>高毒物品目录 ${fn:escapeXml(searchName)}</h2>
<c:forEach items="${list}" var="f"><p>${fn:escapeXml(f.factorName)}</p></c:forEach>
</body>
</html>
