<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>企业证书统计</h2>
<%@ include file="comp_list.jspf" %>
</body>
</html>
