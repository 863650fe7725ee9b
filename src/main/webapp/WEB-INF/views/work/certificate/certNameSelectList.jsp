<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>证书名称（类别 ${query.nameType}）</h2>
<ul><c:forEach items="${list}" var="n"><li>${n.id} ${fn:escapeXml(n.name)}</li></c:forEach></ul>
<c:if test="${empty list}"><p>无</p></c:if>
<a href="${ctx}/work/certificate/selectName?nameType=${query.nameType}">返回</a>
</body>
</html>
