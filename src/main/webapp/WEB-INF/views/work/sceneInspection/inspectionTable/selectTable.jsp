<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择检查表</h2>
<table id="t" border="1"><thead><tr><th data-field="tableName">名称</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/scene/inspectionTable/' + r.id + '/clone">使用</a>'; }
App.fillTable('t', '/work/scene/inspectionTable/list/complete/jqGrid/data', {page: 1, rows: 50});
</script>
</body>
</html>
