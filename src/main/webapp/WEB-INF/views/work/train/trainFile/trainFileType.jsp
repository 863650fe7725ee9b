<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择培训资料类型（${type}）</h2>

<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="name">名称</th></tr></thead></table>
<script>
function load() { getTable('t', '/work/trainFile/getTypeList', {type: '${type}', page: 1, rows: 100}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
