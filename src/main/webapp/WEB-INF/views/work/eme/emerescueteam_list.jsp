<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>应急救援队伍：${fn:escapeXml(emeRescueTeam.teamName)}</h2>
<p>队伍：<a href="${ctx}/work/eme/emerescueteam?id=${team.id}">${fn:escapeXml(team.teamName)}</a>
<c:forEach items="${teamList}" var="x"> <a href="${ctx}/work/eme/emerescueteam?id=${x.id}">${fn:escapeXml(x.teamName)}</a></c:forEach>
| <a href="${ctx}/work/eme/emerescueteam/viewteamadd">新增队伍</a> <a href="${ctx}/work/eme/emerescueteam/viewteamedit/${emeRescueTeam.id}">编辑队伍</a>
<a href="#" onclick="return call('POST', '/work/eme/emerescueteam/delteam/${emeRescueTeam.id}').then(function (d) { show(d); })">删除队伍</a></p>
<p>类型：${emeRescueTeam.teamType} 单位：${fn:escapeXml(emeRescueTeam.outCompanyName)} 文件：${fn:escapeXml(sysFile.fileName)}</p>
<p><a href="${ctx}/work/eme/emerescueteam/viewteamrersonadd?teamId=${emeRescueTeam.id}">新增人员</a> <a href="${ctx}/work/eme/emerescueteam/teamrersonexport?id=${emeRescueTeam.id}">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="personDutyName">职务</th><th data-field="personName">姓名</th><th data-field="personOrg">部门</th><th data-field="personJob">公司职务</th><th data-field="personTel">电话</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/eme/emerescueteam/viewteamrersonedit/' + r.id + '">编辑</a> <a href="#" onclick="return call(\'POST\', \'/work/eme/emerescueteam/delteamrerson/' + r.id + '\').then(function (d) { show(d, load); })">删除</a>'; }
function load() { App.fillTable('t', '/work/eme/emerescueteam/listData', {id: '${emeRescueTeam.id}', page: 1, rows: 50}); }
load();
</script>
</body>
</html>
