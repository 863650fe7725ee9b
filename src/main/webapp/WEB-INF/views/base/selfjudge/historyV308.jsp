<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查历史（V308）</h2>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="judgeYear">年度</th><th data-field="resultLevel">等级（1 A 2 B 3 C）</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/base/selfJudgeV308/judgeResult?recordId=' + r.id + '">结果</a> <a href="${ctx}/base/selfJudgeV308/judgeResultReportFromThirdOrg?judgeId=' + r.id + '">机构视图</a> <a href="${ctx}/base/selfJudgeV308/deleteRecord?recordId=' + r.id + '">删除</a>'; }
App.fillTable('t', '/base/selfJudgeV308/history.json', {page: 1, rows: 100});
</script>
</body>
</html>
