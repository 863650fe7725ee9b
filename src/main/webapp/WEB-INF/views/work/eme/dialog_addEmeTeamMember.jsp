<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>领导机构成员 - 新增</h2>
<%@ include file="member.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emeteam/addteammember');</script>
</body>
</html>
