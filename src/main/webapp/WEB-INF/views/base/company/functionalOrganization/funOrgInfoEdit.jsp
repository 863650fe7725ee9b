<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>编辑职能机构</h2>
<form onsubmit="App.postForm('/base/company/funOrg/save', formData(this)).then(show); return false"><input type="hidden" name="id" value="${funOrg.id}"><input type="hidden" name="organizationType" value="${funOrg.organizationType}">
名称 <input name="organizationName" value="${fn:escapeXml(funOrg.organizationName)}"> 备注 <input name="remarks" value="${fn:escapeXml(funOrg.remarks)}"> <button>保存</button></form>
</body>
</html>
