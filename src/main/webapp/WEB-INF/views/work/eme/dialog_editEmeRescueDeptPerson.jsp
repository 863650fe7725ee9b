<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>职能部门 - 编辑</h2>
<c:set var="p" value="${emeRescueDeptPerson}"/>
<%@ include file="deptperson.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emerescuedept/edit');</script>
</body>
</html>
