<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>编辑部门（企业：${fn:escapeXml(company.name)}，上级：${fn:escapeXml(dataCo.organizationName)}）</h2>
<form onsubmit="App.postForm('/base/company/organization/updateOrgSubmit', formData(this)).then(function (r) { show(r); if (r.result && !r.result.id) document.getElementById('m').textContent = '同级已有同名部门'; }); return false">
<input type="hidden" name="id" value="${org.id}">名称 <input name="organizationName" value="${fn:escapeXml(org.organizationName)}"> <button>保存</button></form>
</body>
</html>
