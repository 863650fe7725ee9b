<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护设施维护（进行中）</h2>
<%@ include file="../js.jspf" %>
<form id="q">年份 <input name="mainteYear" size="6" value="${mainteYear}"> <button>查询</button></form>
<p><a href="${ctx}/device/maint/proce/add">新增</a> | <a href="${ctx}/device/maint/complete/index">已完成</a> | <a href="${ctx}/device/maint/count/index">统计</a> | <a href="${ctx}/device/maint/noMaintain/index">未维护设施</a></p>
<table id="t" border="1"><thead><tr><th data-field="mainteReason">工作名称</th><th data-field="mainteTimeStr">维护时间</th><th data-field="acceptorName">负责人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) {
  return '<a href="${ctx}/device/maint/proce/view/' + r.id + '/proce">查看</a> <a href="${ctx}/device/maint/proce/edit/' + r.id + '">编辑</a> '
    + link('删除', "del('/device/maint/proce/del/" + r.id + "', load)");
}
function load() { var p = fd(q); p.append('page', 1); p.append('rows', 100); App.fillTable('t', '/device/maint/proce/listData', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
