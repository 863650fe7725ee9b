<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>事故清单（未完成）</h2>
<%@ include file="list.jspf" %>
</body>
</html>
