<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识 - 新增</h2>
<c:set var="action" value="addSave"/>
<%@ include file="/WEB-INF/views/base/wmbase/form.jspf" %>
</body>
</html>
