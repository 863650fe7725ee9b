<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>首次设置岗位</h2><c:set var="r" value="${currentStaffWorkRole}"/><p>${fn:escapeXml(staffInfo.staffName)}：当前岗位id ${r.workRoleId}，状态 ${r.status}</p>
<form id="f" method="post" action="${P}/editNewStaffInfoSubmitV24"><input type="hidden" name="id" value="${staffInfoId}">
岗位id <input name="staffBasicWork.currentStaffWorkRole.workRoleId" value="${r.workRoleId}" size="4"> 上岗 <input type="date" name="staffBasicWork.currentStaffWorkRole.beginTime" value="<fmt:formatDate value="${r.beginTime}" pattern="yyyy-MM-dd"/>">
状态 <select name="staffBasicWork.currentStaffWorkRole.status"><option value="1">在岗</option><option value="2" ${r.status == 2 ? 'selected' : ''}>离岗</option><option value="3" ${r.status == 3 ? 'selected' : ''}>伤病/休假</option></select> <button>提交</button></form><p id="m"></p><script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editNewStaffInfoSubmitV24');</script>
</body>
</html>
