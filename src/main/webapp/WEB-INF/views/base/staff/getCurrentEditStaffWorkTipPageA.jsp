<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>上岗</h2><p>原岗位id ${oldStaffWorkRole.workRoleId} → 新岗位id ${newStaffWorkRole.workRoleId}，上岗日期 <fmt:formatDate value="${beginTime}" pattern="yyyy-MM-dd"/></p>
<form id="f"><input type="hidden" name="id" value="${param.id}"><input type="hidden" name="staffBasicWork.currentStaffWorkRole.workRoleId" value="${newStaffWorkRole.workRoleId}">
上岗日期 <input type="date" name="staffBasicWork.currentStaffWorkRole.beginTime" value="<fmt:formatDate value="${newStaffWorkRole.beginTime}" pattern="yyyy-MM-dd"/>"> <button>确认上岗</button></form><p id="m"></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editNewStaffInfoSubmitV24');</script>
</body>
</html>
