<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>救援队伍 - 新增</h2>
<%@ include file="team.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emerescueteam/addteam');</script>
</body>
</html>
