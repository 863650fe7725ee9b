<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>事件情况</h2>
<%@ include file="alarmRows.jspf" %>
</body>
</html>
