<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>生产信息</h2>
<c:set var="mid" value="${not empty material.id ? material.id : param.materialId}"/>
<p><a href="${ctx}/material/produceInfo/add/${mid}">新增</a> <a href="${ctx}/material/view/${mid}">查看物料</a></p>
<table id="t" border="1"><thead><tr><th data-field="produceState">状态</th><th data-field="produceCount">产量（末行为合计）</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return r.id ? link('修改', '/material/produceInfo/edit/' + r.id) + ' ' + op('删除', '/material/produceInfo/del/' + r.id, '确定删除？') : '合计'; }
function load() { grid('t', '/material/produceInfo/listData/${mid}'); }
load();
</script>
</body>
</html>
