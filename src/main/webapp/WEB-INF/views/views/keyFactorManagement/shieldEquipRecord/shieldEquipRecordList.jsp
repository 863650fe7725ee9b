<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>个体防护装备发放使用台账</h2>
<form id="q">年度 <select name="year"><option value="">全部</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select> <button>查询</button>
<a href="#" onclick="return call('GET', '/work/shield/equip/toAddRecord', {reportType: 0}).then(done) && false">新建草稿</a> <a href="#" onclick="return getTable('h', '/work/shield/equip/getOperateRecord', {page: 1, rows: 50}) && false">审批历史</a></form>
<table id="h" border="1"><thead><tr><th data-field="businessId">台账</th><th data-field="operation">操作</th><th data-field="createDate" data-render="d">时间</th></tr></thead></table>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="year">年度</th><th data-field="reportType">类型</th><th data-field="reportState">状态</th><th data-field="factorNames">危害因素</th><th data-render="ops">操作</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function g(u, id) { return '<a href="#" onclick="return call(\'GET\', \'/work/shield/equip/' + u + '\', {id: ' + id + '}).then(done) && false">'; }
function ops(v, r) { return '<a href="${ctx}/work/shield/equip/viewRecord?id=' + r.id + '">查看</a> <a href="${ctx}/work/shield/equip/editRecord?id=' + r.id + '">编辑</a> ' + g('cloneRecord', r.id) + '复制</a> ' + g('deleteRecord', r.id) + '删除</a> ' + g('setTermination', r.id) + '终止</a>'; }
function load() { App.fillTable('t', '/work/shield/equip/listRecordData', {page: 1, rows: 100, year: document.getElementById('q').year.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
