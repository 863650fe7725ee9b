<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>历史评定</h2>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="judgeLevel">等级</th><th data-field="createDate">日期</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/judge/view/' + r.id + '">查看</a>'; }
App.fillTable('t', '/work/judge/historyJudge/jqGrid/data', {page: 1, rows: 50});
</script>
</body>
</html>
