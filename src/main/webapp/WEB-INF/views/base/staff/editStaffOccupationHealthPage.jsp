<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>编辑职业健康档案</h2><c:set var="h" value="${staffOccupationHealth}"/>
<form id="f"><input type="hidden" name="staffId" value="${staffId}">档案号 <input name="fileNo" value="${h.fileNo}">
建档日期 <input type="date" name="filingTime" value="<fmt:formatDate value="${h.filingTime}" pattern="yyyy-MM-dd"/>"> 备注 <input name="remark" value="${fn:escapeXml(h.remark)}"> <button>保存</button></form><p id="m"></p>
<p><a href="#" onclick="return ci()">当前岗位最近告知</a></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editStaffOccupationHealthSubmit');
function ci() { App.postForm('/base/staff/staffInfo/getContractInformLastNewIdByStaffIdAndWorkId', {staffInfoId: '${staffId}'}).then(Staff.show); return false; }</script>
</body>
</html>
