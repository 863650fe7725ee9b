<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度计划（总结阶段进行中）</h2>

<table id="t" border="1"><thead><tr><th data-field="scheduleYear">年度</th><th data-field="planName">计划名称</th><th data-field="stage">阶段</th><th data-field="updateDate" data-render="dd">更新时间</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('总结', '/vieweditsummary/' + r.id + '?isCreateBy=1') + ' ' + PY.a('管理员编辑', '/page_viewAdminEditSummary/' + r.id); }
function reload() { PY.list('t', '/summarylistData'); }
reload();
</script>
</body>
</html>
