<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>批量移动部门</h2>
<form action="${ctx}/base/company/organization/editSelectedOrgsPage">部门 id（逗号分隔）<input name="ids"> <button>下一步</button></form>
</body>
</html>
