<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>${type == 1 ? '批量转岗' : '批量离岗'}</h2>
<form id="f"><input type="hidden" name="type" value="${type}">人员id（逗号分隔）<input name="staffIds">
<c:if test="${type == 1}">新岗位id <input name="workRoleId" size="4"> 上岗 <input type="date" name="beginTime"></c:if><c:if test="${type != 1}">离岗 <input type="date" name="leaveTime"></c:if> <button>提交</button></form>
<form id="g">人员id（逗号分隔）<input name="staffInfoIds"> 所属单位 <input name="otherCompany"> <button name="to" value="third">变为外来人员</button> <button name="to" value="self">变为本企业人员</button></form><p id="m"></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/batchStaffWorkSubmit');
document.getElementById('g').onsubmit = function (e) { e.preventDefault(); var fd = new FormData(e.target);
App.postForm('/base/staff/staffInfo/' + (e.submitter.value === 'third' ? 'changeToThirdCompanyPerson' : 'changeThird2SelfPerson'), fd).then(Staff.show); };</script>
</body>
</html>
