<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>设备证书到期提醒</h2>
<%@ include file="expire.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="deviceName">设备</th><th data-field="name">证书</th><th data-field="certNo">编号</th><th data-field="validityDate" data-render="day">有效期至</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/certificate/editExpireCert?isedit=true&id=' + r.id + '">编辑</a> <a href="${ctx}/work/certificate/editExpireCert?id=' + r.id + '">查看</a>'
  + ' <a href="#" onclick="return ignore(\'/work/certificate/ignoreExpireDevice\', ' + r.id + ')">忽略</a>'; }
function load() { getTable('t', '/work/certificate/getExpireDevicelistData'); }
load();
</script>
</body>
</html>
