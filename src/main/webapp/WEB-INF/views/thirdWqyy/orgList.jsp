<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>机构信息</h2>
<form id="q">名称 <input name="name"> 类型 <input name="orgType"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-field="orgType">类型</th><th data-field="address">地址</th><th data-field="contactName">联系人</th><th data-field="contactPhone">电话</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/wqyy/org/detailPage?organizationId=' + r.id + '">详情</a>'; }
function load() { getTable('t', '/wqyy/org/dataList', {page: 1, rows: 50, name: q.name.value, orgType: q.orgType.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
