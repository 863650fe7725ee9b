<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料</h2>
<form id="q">名称 <input name="name"> <button>查询</button> <a href="${ctx}/work/trainFile/info?type=3">新增</a> <a href="${ctx}/work/trainFile/typeSet?type=3">类型设置</a></form>
<table id="t" border="1"><thead><tr><th data-field="no">编号</th><th data-field="name">名称</th><th data-field="typeName">类型</th><th data-render="ops">操作</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function ops(v, r) { return '<a href="${ctx}/work/trainFile/viewinfo?id=' + r.id + '">查看</a> <a href="${ctx}/work/trainFile/info?id=' + r.id + '">编辑</a> <a href="#" onclick="return call(\'GET\', \'/work/trainFile/delete\', {ids: ' + r.id + '}).then(done) && false">删除</a>'; }
function load() { getTable('t', '/work/trainFile/listData', {type: 3, name: document.getElementById('q').name.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
