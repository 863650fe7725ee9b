<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>关键因素人员资质</h2>
<form id="q">姓名 <input name="keyWord"> 状态（逗号分隔） <input name="status" size="6"> <label><input type="checkbox" name="chooseCert" value="true">仅有效</label> <button>查询</button>
<a href="${ctx}/work/certificate/addStaffCertLite">新增</a></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="certName">证书</th><th data-field="certNo">编号</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table>
<pre id="v"></pre>
<h3>审批记录</h3>
<table id="h" border="1"><thead><tr><th data-field="businessId">记录</th><th data-field="operation">操作</th><th data-field="createDate">时间</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { var id = r.id;
  return '<a href="#" onclick="return view(' + id + ')">查看</a> <a href="${ctx}/work/certificate/editStaffCertLite?id=' + id + '">编辑</a> <a href="${ctx}/work/certificate/cloneStaffCertLite?id=' + id + '">克隆</a>'
    + ' <a href="#" onclick="return call(\'GET\', \'/work/certificate/setTermination\', {id: ' + id + '}).then(function (d) { show(d, load); })">终止</a>'; }
function view(id) { call('GET', '/work/certificate/viewCertStaff', {id: id}).then(function (r) { document.getElementById('v').textContent = JSON.stringify(r.result, null, 1); }); return false; }
function load() { getTable('t', '/work/certificate/getCertSatffListDataLite', Object.assign({page: 1, rows: 50}, Object.fromEntries(new FormData(q)))); getTable('h', '/work/certificate/viewCertApprovalList', {page: 1, rows: 20}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
