<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>批量编辑持证记录</h2>
<c:set var="field" value="staffType"/>
<%@ include file="batch.jspf" %>
</body>
</html>
