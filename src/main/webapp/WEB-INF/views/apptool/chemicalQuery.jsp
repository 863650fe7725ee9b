<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>化学品查询</h2><p>本企业已记录的危害因素排在前面</p>
<form id="q"><input name="keyword" placeholder="名称/别名/CAS"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-field="alias">别名</th><th data-field="casNo">CAS 号</th><th data-field="harmEffect">健康危害</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function load() { App.fillTable('t', '/appTool/chemical/listData', {page: 1, rows: 50, keyword: q.keyword.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
