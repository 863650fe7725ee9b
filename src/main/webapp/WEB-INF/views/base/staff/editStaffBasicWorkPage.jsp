<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>工作信息</h2><p>当前岗位id：${currentStaffWorkRole.workRoleId}；兼岗 ${fn:length(pluralityStaffWorkRoles)} 个</p>
<form id="f"><input type="hidden" name="staffId" value="${staffId}">部门id <input name="orgId" value="${staffBasicWork.orgId}" size="4"> 工号 <input name="workNo" value="${fn:escapeXml(staffBasicWork.workNo)}" size="8">
放射工作 <select name="isRadiation"><option value="false">否</option><option value="true" ${staffBasicWork.isRadiation ? 'selected' : ''}>是</option></select>
类别 <select name="radiationType"><c:forEach items="${radiationTypeParamGroup}" var="p"><option value="${p.paramCode}" ${p.paramCode == staffBasicWork.radiationType ? 'selected' : ''}>${p.paramName}</option></c:forEach></select> <button>保存</button></form><p id="m"></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editStaffBasicWork');</script>
</body>
</html>
