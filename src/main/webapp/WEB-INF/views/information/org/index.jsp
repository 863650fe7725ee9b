<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>服务机构名录</h3>
<form id="q"><input name="name" placeholder="机构名称"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="name" data-render="link">机构名称</th><th data-field="orgTypes">类型</th><th data-field="address">地址</th>
<th data-field="contactPhone">电话</th><th data-field="serviceRange">服务范围</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function link(v, r) { return '<a href="${ctx}/thirdOrgInfo/detail?id=' + r.id + '">' + esc(v) + '</a>'; }
function load() { App.fillTable('t', '/thirdOrgInfo/org.json', {page: 1, rows: 20, name: q.name.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
