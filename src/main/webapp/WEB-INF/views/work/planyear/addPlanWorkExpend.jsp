<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>新增经费预算</h2><c:set var="act" value="/addPlanYearExpendSubmit"/>
<%@ include file="/WEB-INF/views/work/planyear/expendForm.jspf" %>
</body>
</html>
