<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测评价机构</h2>

<form id="q" action="${ctx}/thirdOrg/export" method="post"><input type="hidden" name="orgTypes" value="1">名称 <input name="name"> <button type="button" onclick="load()">查询</button> <button>导出</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-field="address">地址</th><th data-field="contactPhone">电话</th><th data-field="serviceRange">服务范围</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/thirdOrg/detail?type=1&id=' + r.id + '">详情</a>'; }
function load() { App.fillTable('t', '/thirdOrg/detectionOrgListV1_6.json', {page: 1, rows: 50, name: q.name.value}); }
load();
</script>
</body>
</html>
