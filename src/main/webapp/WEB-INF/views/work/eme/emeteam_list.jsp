<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>应急救援领导机构</h2>
<%@ include file="team_content.jspf" %>
</body>
</html>
