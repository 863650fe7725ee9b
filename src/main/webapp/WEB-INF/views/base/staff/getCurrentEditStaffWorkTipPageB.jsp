<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>离岗</h2><p>岗位id ${oldStaffWorkRole.workRoleId}，离岗日期 <input type="date" id="lt" value="<fmt:formatDate value="${leaveTime}" pattern="yyyy-MM-dd"/>">
<button onclick="App.postForm('/base/staff/staffInfo/staffLevelWork', {id: '${param.id}', leaveTime: document.getElementById('lt').value}).then(Staff.show)">确认离岗</button></p><p id="m"></p>
</body>
</html>
