<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>待调岗人员</h2><p id="m"></p><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="isFinish">已完成</th><th data-render="ops"></th></tr></thead></table>
<script>
function ops(v, r) { var p = '?staffId=' + r.staffId + '&unexchangeId=' + r.id; return '<a href="${ctx}/work/check/unexchange/step1' + p + '">调岗</a> <a href="${ctx}/work/check/unexchange/step2' + p + '">登记</a> <a href="#" onclick="App.postForm(\'/work/check/unexchange/ok\', {ids: ' + r.id + '}).then(Chk.msg).then(load);return false">完成</a>'; }
function load() { App.fillTable('t', '/work/check/unexchange/listData', {rows: 100}); } load();
</script>
</body>
</html>
