<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${ifIgnore == 1 ? '已忽略的' : ''}未维护防护设施</h2>
<%@ include file="../js.jspf" %>
<form id="q"><input type="hidden" name="ifIgnore" value="${ifIgnore}">名称 <input name="deviceName"> 使用区域 id <input name="useAreaId" size="5"> <button>查询</button>
<a href="${ctx}/device/maint/noMaintain/${ifIgnore == 1 ? 'index' : 'ignoreIndex'}">${ifIgnore == 1 ? '未忽略的' : '已忽略的'}</a>
<c:if test="${ifIgnore == 0}"><button type="button" onclick="ignoreSel()">忽略所选</button></c:if></form>
<table id="t" border="1"><thead><tr><th data-render="ck"></th><th data-field="deviceName">设备</th><th data-field="deviceNo">编号</th><th data-field="areaName">使用区域</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return ${ifIgnore} == 1 ? link('恢复', "post('/device/maint/noMaintain/recover', {id: " + r.id + "}, load)") : link('忽略', "post('/device/maint/noMaintain/ignore', {deviceId: " + r.id + "}, load)"); }
function ignoreSel() { var ids = checked('ck'); if (ids) App.postJson('/device/maint/noMaintain/ignores', ids.split(',').map(Number)).then(show).then(load); }
function load() { var p = fd(q); p.append('page', 1); p.append('rows', 100); App.fillTable('t', '/device/maint/noMaintain/listData', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
