<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>调岗：目标岗位</h2><p>当前岗位 ${workRole.workRoleId}（${fn:escapeXml(harms)}），已登记目标岗位 ${info.changeWorkId}（${fn:escapeXml(changeWorkHarm)}）</p>
<form id="f"><input type="hidden" name="id" value="${info.id}">目标岗位 id <input name="changeWorkId" value="${info.changeWorkId}"> 调岗日期 <input type="date" name="changeDate"> 说明 <input name="changeRemark"> <button>保存</button></form>
<p id="m"></p><script>Chk.form(document.getElementById('f'), '/work/check/unexchange/ok2');</script>
</body>
</html>
