<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>工作信息</h2><p>部门id：${staffBasicWork.orgId}；放射工作：${staffBasicWork.isRadiation}；兼岗：<c:forEach items="${pluralityStaffWorkRoles}" var="r">${r.workName} </c:forEach></p>
<a href="${P}/editStaffBasicWorkPage?staffId=${staffId}&isThirdParty=${isThirdParty}">编辑</a>
</body>
</html>
