<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>签约详情</h2>
<p id="c"></p>
<h3>审核日志</h3><table id="t" border="1"><thead><tr><th data-field="type">类型</th><th data-field="content">内容</th><th data-field="operatorName">操作</th><th data-field="createTime" data-render="d">时间</th></tr></thead></table>
<script>
var id = '${customerId}';
getJson('/gj/customer/getGjOrgCustomer', {gjOrgCustomerId: id}).then(function (r) { var v = r.result || {}; document.getElementById('c').textContent = (v.orgName || '无') + ' ' + d(v.startDate) + ' ~ ' + d(v.endDate) + ' 状态 ' + (v.status == null ? '' : v.status); });
getTable('t', '/gj/customer/getGjOrgAuditLogList', {gjOrgCustomerId: id});
</script>
</body>
</html>
