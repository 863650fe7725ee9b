<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>进行中的年度培训总结</h2>
<a href="${ctx}/work/trainSummarize/add">新增</a>
<table id="t" border="1"><thead><tr><th data-field="no">编号</th><th data-field="year">年度</th><th data-field="name">名称</th><th data-field="createName">编写人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/trainSummarize/view?id=' + r.id + '">查看</a> <a href="${ctx}/work/trainSummarize/edit?id=' + r.id + '">编辑</a> <a href="#" onclick="return del(\'/work/trainSummarize/delete?id=' + r.id + '\')">删除</a>'; }
function load() { App.fillTable('t', '/work/trainSummarize/listUnFinishedData', {page: 1, rows: 100}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
