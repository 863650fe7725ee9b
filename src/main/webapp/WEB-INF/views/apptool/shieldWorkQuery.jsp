<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>按典型岗位查防护用品</h2>
<form id="q"><input name="keyword" placeholder="岗位/危害因素"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="harmNames">危害因素</th><th data-field="defender">推荐防护用品</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function load() { getTable('t', '/apptool/shield/shieldWorkListData', {page: 1, pageSize: 50, keyword: q.keyword.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
