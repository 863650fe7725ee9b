<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料类型</h2>
<form id="a"><input type="hidden" name="type" value="${query.type}">名称 <input name="name"> <button>新增类型</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-field="type">资料类别</th><th data-render="ops">操作</th></tr></thead></table>
<script>
document.getElementById('a').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/trainFile/addType', new FormData(this)).then(done); };
function ops(v, r) { return '<a href="${ctx}/work/trainFile/getType?id=' + r.id + '">编辑</a> <a href="#" onclick="return del(\'/work/trainFile/delType?id=' + r.id + '\')">删除</a>'; }
function load() { getTable('t', '/work/trainFile/listType', {type: '${query.type}', page: 1, rows: 100}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
