<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>续约 / 签约</h2>
<p id="l"></p>
<table id="t" border="1"><thead><tr><th data-field="name">机构</th><th data-field="address">地址</th><th data-field="contactPhone">电话</th><th data-render="pick">选择</th></tr></thead></table>
<form id="f">机构 id <input name="orgId" value="${orgId}"> 开始 <input type="date" name="startDate"> 结束 <input type="date" name="endDate"> <button>提交</button></form>
<p id="m"></p>
<script>
var f = document.getElementById('f');
function pick(v, r) { return '<a href="${ctx}/gj/customer/serverContinue.html?orgId=' + r.id + '">选择</a>'; }
getTable('t', '/gj/customer/listOrjByCompanyAreaId', {page: 1, rows: 50});
if (f.orgId.value) getJson('/gj/customer/getLastGjOrgCustomer', {orgId: f.orgId.value}).then(function (r) { var v = r.result; document.getElementById('l').textContent = v ? '上次签约 ' + d(v.startDate) + ' ~ ' + d(v.endDate) : '未与该机构签约过'; });
f.onsubmit = function (e) { e.preventDefault(); App.postForm('/gj/customer/addContinueGjOrgCustomer', {orgId: f.orgId.value, startDate: f.startDate.value, endDate: f.endDate.value}).then(function (r) { document.getElementById('m').textContent = App.isOk(r) ? '已签约' : (App.msg(r) || '签约失败'); }); };
</script>
</body>
</html>
