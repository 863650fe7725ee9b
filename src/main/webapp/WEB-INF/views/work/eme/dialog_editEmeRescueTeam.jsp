<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>救援队伍 - 编辑</h2>
<c:set var="t" value="${emeRescueTeam}"/>
<%@ include file="team.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emerescueteam/editteam');</script>
</body>
</html>
