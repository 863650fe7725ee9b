<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>人员证书</h2>
<%@ include file="staff_list.jspf" %>
</body>
</html>
