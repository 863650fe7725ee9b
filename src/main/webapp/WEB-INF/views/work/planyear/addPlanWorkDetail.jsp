<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>新增工作</h2><c:set var="act" value="/addPlanWorkDetailSubmit"/>
<%@ include file="/WEB-INF/views/work/planyear/detailForm.jspf" %>
</body>
</html>
