<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>报警情况</h2>
<%@ include file="alarmRows.jspf" %>
</body>
</html>
