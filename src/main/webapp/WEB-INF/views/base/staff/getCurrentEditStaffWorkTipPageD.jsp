<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>岗位变更</h2><p>原岗位id ${oldStaffWorkRole.workRoleId}（状态 ${oldStaffWorkRole.status}） → 新岗位id ${newStaffWorkRole.workRoleId}（状态 ${newStaffWorkRole.status}）</p>
<p>确认保存岗位状态的变更。</p><a href="${P}/editCurrentWorkInfoPage?staffInfoId=${newStaffWorkRole.staffId}">返回</a>
<form id="f"><input type="hidden" name="id" value="${staffInfo.id}"><input type="hidden" name="staffBasicWork.currentStaffWorkRole.workRoleId" value="${newStaffWorkRole.workRoleId}">
<input type="hidden" name="staffBasicWork.currentStaffWorkRole.beginTime" value="<fmt:formatDate value="${newStaffWorkRole.beginTime}" pattern="yyyy-MM-dd"/>"><input type="hidden" name="staffBasicWork.currentStaffWorkRole.status" value="${newStaffWorkRole.status}">
<input type="hidden" name="workChangeStatusRecord" value="${staffInfo.workChangeStatusRecord}"><input type="hidden" name="furloughStatus" value="${staffInfo.furloughStatus}">
<input type="hidden" name="furloughEndTime" value="<fmt:formatDate value="${staffInfo.furloughEndTime}" pattern="yyyy-MM-dd"/>"><button>确认保存</button></form><p id="m"></p>
<script src="${ctx}/static/js/staff.js"></script><script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editNewStaffInfoSubmitV24');</script>
</body>
</html>
