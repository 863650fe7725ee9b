<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>编辑人员</h2><p>部门：${fn:escapeXml(orgName)}；当前岗位id：${currentStaffWorkRole.workRoleId}</p>
<c:set var="s" value="${staffInfo}"/>
<form id="f"><input type="hidden" name="id" value="${s.id}"><input type="hidden" name="isThirdParty" value="${isThirdParty}"><input type="hidden" name="staffBasicInfo.id" value="${s.staffBasicId}">
姓名 <input name="staffBasicInfo.realName" value="${fn:escapeXml(s.staffBasicInfo.realName)}"> 身份证号 <input name="staffBasicInfo.idCard" id="idCard" value="${s.staffBasicInfo.idCard}">
<button type="button" onclick="checkId()">校验</button> 性别 <input name="staffBasicInfo.gender" size="2" value="${s.staffBasicInfo.gender}"> 手机 <input name="staffBasicInfo.mobile" value="${s.staffBasicInfo.mobile}"><br>
学历 <select name="staffBasicInfo.education"><option value=""></option><c:forEach items="${educationParam}" var="e"><option ${e.paramName == s.staffBasicInfo.education ? 'selected' : ''}>${e.paramName}</option></c:forEach></select>
部门id <input name="staffBasicWork.orgId" size="4" value="${s.orgId}"> 所属单位 <input name="otherCompany" value="${fn:escapeXml(s.otherCompany)}">
<button>保存</button></form><p id="m"></p><script>
function idCheck() { return Staff.get('/base/staff/staffInfo/isExistIdCard', {idCard: document.getElementById('idCard').value, id: '${s.staffBasicId}'}); }
function checkId() { var c = document.getElementById('idCard').value;
idCheck().then(function (r) {
  document.getElementById('m').textContent = !App.isOk(r) ? App.msg(r) : r.result ? '身份证号可用' : '身份证号已被使用';
  if (App.isOk(r)) Staff.get('/base/staff/staffInfo/autoGetNativePlaceByIdCard', {idCard: c}).then(function (a) { document.getElementById('m').textContent += '，籍贯：' + a.result; }); }); }

Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/editNewStaffInfoSubmitV24', null, function () {
  var i = document.getElementById('idCard'); return i.value === i.defaultValue && i.value.indexOf('*') >= 0 ? Promise.resolve(null) : idCheck(); });</script>
</body>
</html>
