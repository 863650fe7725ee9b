<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>以下岗位的部门不存在</h2>
<ul><c:forEach items="${needAddDept}" var="e"><li>${fn:escapeXml(e.needAddDept)}</li></c:forEach></ul>
<button onclick="fetch(App.ctx + '/base/workinfo/workInfo/cuntinueImport').then(function (r) { return r.json(); }).then(show)">不设部门继续导入</button>
<a href="${ctx}/base/company/organization/index">先去添加部门</a>
</body>
</html>
