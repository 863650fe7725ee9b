<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>检查导入文件格式</h2>
<form action="${P}/importStaffExcelFormatIsRight"><input type="hidden" name="isThirdParty" value="${isThirdParty}"><input type="hidden" name="outsource" value="${outsource}">文件id <input name="fileId"> <button>检查</button></form>
</body>
</html>
