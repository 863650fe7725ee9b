<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${year}年${month}月受训人员（${staffNum}人）</h2>
<form id="q">姓名 <input name="staffName"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="trainCount">培训次数</th><th data-field="trainHours">学时</th><th data-field="lastTrainDate" data-render="d">最近培训</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function load() { App.fillTable('t', '/work/trainCount/staffListData', {page: 1, rows: 100, year: '${year}', month: '${month}', staffName: document.getElementById('q').staffName.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
