<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>基本信息</h2><c:set var="b" value="${staffBasicInfo}"/>
<p>姓名：${fn:escapeXml(b.realName)}；身份证号：${b.idCard}；年龄：${b.age}；生日：<fmt:formatDate value="${b.birthday}" pattern="yyyy-MM-dd"/>；学历：${b.education}</p>
<p>部门：${fn:escapeXml(orgName)}；当前岗位id：${currentStaffWorkRole.workRoleId}；兼岗 ${fn:length(pluralityStaffWorkRoles)} 个；身高：${staffPhysiologicalFeature.height}</p>
<a href="${P}/editStaffInfoPage?id=${staffId}&isThirdParty=${isThirdParty}">编辑</a>
</body>
</html>
