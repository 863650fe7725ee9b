<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>编辑经费预算</h2><c:set var="act" value="/updatePlanYearExpendSubmit"/>
<%@ include file="/WEB-INF/views/work/planyear/expendForm.jspf" %>
</body>
</html>
