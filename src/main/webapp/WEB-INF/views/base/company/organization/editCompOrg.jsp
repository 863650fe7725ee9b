<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑部门</h2>
<form action="${ctx}/base/company/organization/editSelectedOrgPage">部门 id <input name="orgId"> <button>下一步</button></form>
</body>
</html>
