<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<c:set var="p" value="${emeRescueTeamRerson}"/>
<h2>救援队伍人员 - ${empty p ? '新增' : '编辑'}</h2>
<p>队长/副队长：<c:forEach items="${members}" var="x">${fn:escapeXml(x.personDutyName)} ${fn:escapeXml(x.personName)}；</c:forEach></p>
<form id="f"><input type="hidden" name="id" value="${p.id}"><input type="hidden" name="teamId" value="${empty p ? teamId : p.teamId}">
职务 <select name="personDuty"><option value="1">队长</option><option value="2" ${p.personDuty == '2' ? 'selected' : ''}>副队长</option><option value="3" ${p.personDuty == '3' ? 'selected' : ''}>队员</option></select>
员工 id <input name="staffId" value="${p.staffId}" size="4"> <button type="button" onclick="staff()">取员工</button> 姓名 <input name="personName" value="${fn:escapeXml(p.personName)}"> 部门 <input name="personOrg" value="${fn:escapeXml(p.personOrg)}">
公司职务 <input name="personJob" value="${fn:escapeXml(p.personJob)}"> 岗位 <input name="personWorkrole" value="${fn:escapeXml(p.personWorkrole)}"> 电话 <input name="personTel" value="${fn:escapeXml(p.personTel)}">
<button>保存</button> <a href="${ctx}/work/eme/emerescueteam?id=${empty p ? teamId : p.teamId}">返回</a></form>
<script>
function staff() { var f = document.getElementById('f'); App.postForm('/work/eme/emerescueteam/staffinfo', {id: f.staffId.value}).then(function (r) { if (r.result) { f.personName.value = r.result.staffName; } }); }
submitForm(document.getElementById('f'), '/work/eme/emerescueteam/' + ('${p.id}' ? 'editteamrerson' : 'addteamrerson'));</script>
</body>
</html>
