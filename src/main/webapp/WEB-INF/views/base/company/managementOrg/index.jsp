<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>职能机构</h2>
<table border="1"><tr><th>名称</th><th>类型</th><th>操作</th></tr>
<c:forEach items="${funOrgList}" var="o"><tr><td>${fn:escapeXml(o.organizationName)}</td><td>${o.organizationType == occupationHealth ? '职业卫生管理机构' : '其他'}</td>
<td><a href="${ctx}/base/company/funOrg/${o.id}/show">查看</a> <a href="${ctx}/base/company/funOrg/${o.id}/edit">编辑</a> <a href="${ctx}/base/company/funOrg/${o.id}/members/export">导出成员</a>
<a href="#" onclick="if (confirm('删除？')) send('DELETE', '/base/company/funOrg/${o.id}').then(show); return false">删除</a></td></tr></c:forEach></table>
<form onsubmit="App.postForm('/base/company/funOrg/save', formData(this)).then(show); return false">新机构名称 <input name="organizationName"> 类型 <select name="organizationType"><option value="1">职业卫生管理机构</option><option value="2">其他</option></select> <button>新增</button></form>
<p>职务：<c:forEach items="${FunOrgMemberDuty}" var="d">${d.name} </c:forEach>　专/兼职：<c:forEach items="${FunOrgMemberType}" var="t">${t.name} </c:forEach></p>
</body>
</html>
