<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${title}</h2>
<table id="t" border="1"><thead><tr><th data-field="title">年度</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/detail?id=' + r.id + '&iscompliance=${compliance}">详情</a>'; }
App.fillTable('t', '/liteArchive/data.json', {archiveType: '${archiveType}', iscompliance: '${compliance}', page: 1, rows: 20});
</script>
</body>
</html>
