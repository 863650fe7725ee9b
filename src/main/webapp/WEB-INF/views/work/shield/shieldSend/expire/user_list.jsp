<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未及时领取防护用品的人员</h2>
<form id="q">姓名/工号 <input name="nameWorkNo"> <button>查询</button> <a href="${ctx}/work/shield/sendExpire/count">统计表</a></form>
<table id="t" border="1"><thead><tr><th data-field="requirerName">姓名</th><th data-field="workNo">工号</th><th data-field="organizationName">部门</th><th data-field="workName">岗位</th><th data-field="shieldNames">未领取</th><th data-render="ops">操作</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function ops(v, r) { return '<a href="${ctx}/work/shield/sendExpire/userShieldDetail?shieldIds=' + r.shieldIds + '">明细</a> <a href="#" onclick="return act(\'/work/shield/sendExpire/ignore\', {requirerId: ' + r.requirerId + ', shieldIds: \'' + r.shieldIds + '\'})">忽略</a>'; }
function load() { App.fillTable('t', '/work/shield/sendExpire/userListData', {page: 1, rows: 100, nameWorkNo: document.getElementById('q').nameWorkNo.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
