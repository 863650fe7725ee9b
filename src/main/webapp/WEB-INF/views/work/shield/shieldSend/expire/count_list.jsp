<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未及时领取防护用品统计</h2>
<form id="q">姓名 <input name="requirerName"> 用品 <input name="shieldDetailName"> <button>查询</button> <a href="${ctx}/work/shield/sendExpire/countExport">导出</a></form>
<table id="t" border="1"><thead><tr><th data-field="organizationName">部门</th><th data-field="workName">岗位</th><th data-field="shieldDetailName">未领取用品</th><th data-field="shieldCycle">发放周期</th><th data-field="requirerName">姓名</th><th data-field="lastSendTime" data-render="d">上次领用</th><th data-field="realSendTime" data-render="d">实际领用</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function load() { App.fillTable('t', '/work/shield/sendExpire/countListData', {page: 1, rows: 100, requirerName: document.getElementById('q').requirerName.value, shieldDetailName: document.getElementById('q').shieldDetailName.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
