<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>人员培训记录（示例企业）</h2>

<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="trainCount">培训次数</th><th data-field="trainHours">学时</th><th data-field="lastTrainDate" data-render="d">最近培训</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/personnelTrainingRecord/trainRecordListDataOut', {page: 1, rows: 100}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
