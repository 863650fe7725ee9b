<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>人员培训记录</h2>
<form id="q">姓名 <input name="staffName"> <button>查询</button>
<a href="#" onclick="location.href = '${ctx}/work/personnelTrainingRecord/export?colums=姓名|staffName,培训|trainName,日期|trainDate,学时|trainHours&staffName=' + encodeURIComponent(document.getElementById('q').staffName.value); return false;">导出</a></form>
<table id="a" border="1"><thead><tr><th data-field="staffName">参加人员</th><th data-field="trainHours">学时</th><th data-field="score">成绩</th></tr></thead></table>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="trainCount">培训次数</th><th data-field="trainHours">学时</th><th data-field="lastTrainDate" data-render="d">最近培训</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function load() { App.fillTable('t', '/work/personnelTrainingRecord/trainRecordListData', {page: 1, rows: 100, staffName: document.getElementById('q').staffName.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
