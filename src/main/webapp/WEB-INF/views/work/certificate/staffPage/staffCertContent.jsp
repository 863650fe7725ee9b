<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>持证清单</h2>
<c:set var="edit" value="${true}"/>
<%@ include file="content.jspf" %>
</body>
</html>
