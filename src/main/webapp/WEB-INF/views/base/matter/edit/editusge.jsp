<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>使用信息</h2>
<c:set var="mid" value="${not empty material.id ? material.id : param.materialId}"/>
<p><a href="${ctx}/material/useInfo/add/${mid}">新增</a> <a href="${ctx}/material/view/${mid}">查看物料</a></p>
<table id="t" border="1"><thead><tr><th data-field="useAddrName">使用区域</th><th data-field="useState">状态</th><th data-field="workNames">岗位</th><th data-field="usageYear">年使用量（末行为合计）</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return r.id ? link('修改', '/material/useInfo/edit/' + r.id) + ' ' + op('删除', '/material/useInfo/del/' + r.id, '确定删除？') : '合计'; }
function load() { grid('t', '/material/useInfo/listData/${mid}'); }
load();
</script>
</body>
</html>
