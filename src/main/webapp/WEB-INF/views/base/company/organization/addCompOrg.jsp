<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>添加部门（上级：${fn:escapeXml(com.organizationName)}，数据权限 ${dataPer}）</h2>
<form onsubmit="App.postForm('/base/company/organization/add', formData(this)).then(show); return false"><input type="hidden" name="pid" value="${com.id}">部门名称 <input name="organizationName"> <button>保存</button></form>
</body>
</html>
