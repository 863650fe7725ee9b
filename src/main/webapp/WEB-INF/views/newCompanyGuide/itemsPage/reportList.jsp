<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>缺失材料上报</h2>
<p>材料名称含 <input id="q"> <button onclick="load()">查询</button> <a href="${ctx}/newCompanyGuide/index">返回引导</a></p>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="materialName">材料</th><th data-field="lackReason">缺失原因</th><th data-field="auditStatus">审核状态</th><th data-field="auditOpinion">意见</th></tr></thead></table>
<p>id（重报时填）<input id="id" size="6"> 材料 <input id="materialName"> 原因 <input id="lackReason"> <button onclick="submitLack()">上报</button>
 上报 id <input id="lid" size="6"> <button onclick="call('GET','/newCompanyGuide/lackMaterialDetail?id='+v('lid'))">详情</button>
 <button onclick="call('GET','/newCompanyGuide/lackMaterialAuditRecord?lackMaterialId='+v('lid'))">审核记录</button></p>
<script>
function load() { tbl('t', '/newCompanyGuide/lackMaterialList?rows=50&materialName=' + v('q')); }
function submitLack() { call('POST', '/newCompanyGuide/submitLackMaterial', {id: document.getElementById('id').value || null,
  materialName: document.getElementById('materialName').value, lackReason: document.getElementById('lackReason').value}).then(load); }
window.onload = load;
</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
