<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护设施维护（已完成）</h2>
<%@ include file="../js.jspf" %>
<form id="q">年份 <input name="mainteYear" size="6" value="${mainteYear}"> <button>查询</button> <a href="${ctx}/device/maint/complete/export">导出</a> <a href="${ctx}/device/maint/proce/index">进行中</a></form>
<table id="t" border="1"><thead><tr><th data-field="mainteReason">工作名称</th><th data-field="mainteTimeStr">维护时间</th><th data-field="acceptorName">负责人</th><th data-field="updateDateStr">完成时间</th><th data-render="ops">操作</th></tr></thead></table>
<h3>按条件查找维护记录</h3>
<form id="s">工作名称 <input name="mainteReason"> 负责人 id <input name="acceptor" size="6"> 状态 <select name="saveState"><option value="">全部</option><option value="true">已完成</option><option value="false">进行中</option></select>
从 <input type="date" name="startTime"> 到 <input type="date" name="endTime"> <button>查找</button></form>
<table id="r" border="1"><thead><tr><th data-field="mainteReason">工作名称</th><th data-field="mainteTimeStr">维护时间</th><th data-field="acceptorName">负责人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q'), s = document.getElementById('s');
function ops(v, r) { return '<a href="${ctx}/device/maint/proce/view/' + r.id + '/complete">查看</a>'; }
function load() { var p = fd(q); p.append('page', 1); p.append('rows', 100); App.fillTable('t', '/device/maint/complete/listData', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
s.onsubmit = function (e) { e.preventDefault(); var p = fd(s); p.append('rows', 100); App.fillTable('r', '/device/maint/complete/listMaintenanceData', p); };
load();
</script>
</body>
</html>
