<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>编辑持证记录</h2>
<c:set var="field" value="workType"/><c:set var="clone" value="${false}"/><c:set var="jsonList" value="${false}"/>
<%@ include file="one.jspf" %>
</body>
</html>
