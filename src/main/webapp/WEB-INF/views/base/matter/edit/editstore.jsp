<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>存储信息</h2>
<c:set var="mid" value="${not empty material.id ? material.id : param.materialId}"/>
<p><a href="${ctx}/material/storeInfo/add/${mid}">新增</a> <a href="${ctx}/material/view/${mid}">查看物料</a></p>
<table id="t" border="1"><thead><tr><th data-field="useAddrName">存储区域</th><th data-field="storeMode">存储方式</th><th data-field="maxStore">最大储存量（末行为合计）</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return r.id ? link('修改', '/material/storeInfo/edit/' + r.id) + ' ' + op('删除', '/material/storeInfo/del/' + r.id, '确定删除？') : '合计'; }
function load() { grid('t', '/material/storeInfo/listData/${mid}'); }
load();
</script>
</body>
</html>
