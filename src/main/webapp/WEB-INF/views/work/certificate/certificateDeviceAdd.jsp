<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>设备证书 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="orgId" value="${data.orgId}">
设备 id <input name="deviceId" value="${data.deviceId}" size="5"> ${fn:escapeXml(data.deviceName)} <a href="${ctx}/work/certificate/selectDevice">选设备</a>
<button type="button" onclick="call('GET', '/work/certificate/haveThisDeviceCert', {deviceId: f.deviceId.value}).then(function (r) { show(r); })">检查</button>
存放位置 <input name="storageLocation" value="${fn:escapeXml(data.storageLocation)}"> <button>保存</button>
<button type="button" onclick="App.postForm('/work/certificate/cancelDeviceSave', {Id: '${data.id}'}).then(function () { location.href = '${ctx}/work/certificate/certDeviceList'; })">取消</button></form>
<p><a href="${ctx}/work/certificate/addDetailCert?deviceId=${data.id}">添加证书</a></p>
<table id="t" border="1"><thead><tr><th data-field="name">证书</th><th data-field="certNo">编号</th><th data-field="validityDate" data-render="day">有效期至</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var f = document.getElementById('f');
function day(v) { return v ? new Date(v).toISOString().slice(0, 10) : ''; }
function ops(v, r) { return '<a href="${ctx}/work/certificate/addDetailCert?id=' + r.id + '">编辑</a> <a href="#" onclick="return call(\'DELETE\', \'/work/certificate/delCertDeviceDetail\', {id: ' + r.id + '}).then(function (d) { show(d, load); })">删除</a>'; }
function load() { getTable('t', '/work/certificate/getDeviceListById', {id: '${data.id}'}); }
submitForm(f, '/work/certificate/addCertificateDevice');
load();
</script>
</body>
</html>
