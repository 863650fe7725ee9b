<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度计划（总结已完成）</h2>
<a href="${ctx}/work/planyear/exportSummaryCompleteList">导出 Excel</a>
<table id="t" border="1"><thead><tr><th data-field="scheduleYear">年度</th><th data-field="planName">计划名称</th><th data-field="staffName">编制人</th><th data-field="stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('查看', '/viewsummarycomplete/' + r.id) + ' ' + PY.a('导出 Word', '/summaryexport/' + r.id); }
function reload() { PY.list('t', '/summarycompletelistData'); }
reload();
</script>
</body>
</html>
