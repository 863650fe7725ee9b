<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>机构详情</h2>
<p id="p"></p>
<script>
getJson('/wqyy/org/dataDetail', {organizationId: '${fn:escapeXml(param.organizationId)}'}).then(function (r) {
  var v = r.result || {};
  document.getElementById('p').textContent = (v.name || '') + ' ' + (v.orgType || '') + ' ' + (v.address || '') + ' ' + (v.contactName || '') + ' ' + (v.contactPhone || '') + ' ' + (v.intro || '');
});
</script>
</body>
</html>
