<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>编辑工作</h2><c:set var="act" value="/updatePlanWorkDetailSubmit"/>
<%@ include file="/WEB-INF/views/work/planyear/detailForm.jspf" %>
</body>
</html>
