<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>企业证书到期提醒</h2>
<%@ include file="expire.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="name">证书名称</th><th data-field="certificateNo">编号</th><th data-field="validityDate" data-render="day">有效期至</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/certificate/addCerComp?isExpire=true&id=' + r.id + '">编辑</a> <a href="#" onclick="return ignore(\'/work/certificate/ignoreExpireComp\', ' + r.id + ')">忽略</a>'; }
function load() { getTable('t', '/work/certificate/getExpireComlistData'); }
load();
</script>
</body>
</html>
