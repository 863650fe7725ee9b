<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>职能部门 - 新增</h2>
<%@ include file="deptperson.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emerescuedept/add');</script>
</body>
</html>
