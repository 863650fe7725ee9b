<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>培训机构详情</h2>
<p>${fn:escapeXml(org.name)}（类型 ${orgType}）</p><p>地址：${fn:escapeXml(org.address)} 电话：${fn:escapeXml(org.contactPhone)}</p>
<h3>资质</h3><table id="t" border="1"><thead><tr><th data-field="name">资质</th><th data-field="certNo">证书编号</th><th data-field="validDate" data-render="d">有效期</th><th data-field="sysFiles" data-render="files">附件</th></tr></thead></table>
<script>
function files(v) { return (v || []).map(function (f) { return '<a href="' + esc(f.ossUrl) + '">' + esc(f.fileName) + '</a>'; }).join(' '); }
App.fillTable('t', '/thirdOrg/qualification.json', {page: 1, rows: 50, id: '${org.id}'});
</script>
</body>
</html>
