<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查评定历史</h2>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="resultLevel" data-render="lv">等级</th><th data-field="updateDate" data-render="d">时间</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function lv(v) { return v == null ? '' : String.fromCharCode(v + 64); }
function ops(v, r) { return '<a href="${ctx}/base/selfJudge/judgeResult?recordId=' + r.id + '">结果</a> <a href="${ctx}/base/selfJudge/deleteRecord?recordId=' + r.id + '">删除</a>'; }
App.fillTable('t', '/base/selfJudge/history.json', {page: 1, rows: 100});
</script>
</body>
</html>
