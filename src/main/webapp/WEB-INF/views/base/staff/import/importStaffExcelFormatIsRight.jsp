<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>导入文件格式</h2><p>${isRight ? '格式正确' : '格式不正确，请使用模版'}</p><a href="${P}/gotoImportStaffPage?isThirdParty=${isThirdParty}">返回</a>
</body>
</html>
