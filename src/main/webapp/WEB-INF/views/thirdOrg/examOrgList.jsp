<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>体检机构</h2>
<p>企业所在地区：省 ${provinceId} 市 ${cityId} 区 ${areaId}</p>
<form id="q" action="${ctx}/thirdOrg/export" method="post"><input type="hidden" name="orgTypes" value="2">名称 <input name="name"> <button type="button" onclick="load()">查询</button> <button>导出</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-field="address">地址</th><th data-field="contactPhone">电话</th><th data-field="serviceRange">服务范围</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/thirdOrg/detail?type=2&id=' + r.id + '">详情</a>'; }
function load() { App.fillTable('t', '/thirdOrg/thirdOrgList.json', {page: 1, rows: 50, name: q.name.value}); }
load();
</script>
</body>
</html>
