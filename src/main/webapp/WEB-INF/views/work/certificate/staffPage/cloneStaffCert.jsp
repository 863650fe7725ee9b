<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>克隆持证记录</h2>
<c:set var="field" value=""/><c:set var="clone" value="${true}"/><c:set var="jsonList" value="${false}"/>
<%@ include file="one.jspf" %>
</body>
</html>
