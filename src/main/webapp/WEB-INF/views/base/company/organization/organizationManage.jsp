<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>选择部门（第三方：${isThirdParty}，华东：${isHuaDong}）</h2>
<form id="f">名称 <input name="orgName"> <button>查找</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="organizationName">部门</th><th data-field="pid">上级</th></tr></thead></table>
<script>
function load() { gridGet('t', '/base/company/organization/getOrganizations', {orgName: document.getElementById('f').orgName.value}).then(function (d) {}); }
window.rowsOfOrg = App.rowsOf; App.rowsOf = function (d) { return d.result && d.result[0] ? d.result[0].orginzatinList : window.rowsOfOrg(d); };
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); load(); }; load();
</script>
</body>
</html>
