<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>计划统计</h2>
<p>计划工作 ${count} 项，计划已完成 ${stag23Count} 项，总结已完成 ${stag3Count} 项</p>
<form id="q">年度 <select name="scheduleYear"><option value="">全部</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="selfPlan.scheduleYear">年度</th><th data-field="selfPlan.planName">计划</th><th data-field="planWorkName">工作</th><th data-field="managerName">负责人</th><th data-field="selfPlan.stage">阶段</th></tr></thead></table>
<script>var q = document.getElementById('q'); function reload() { PY.list('t', '/statisticPlanDetailListData', {scheduleYear: q.scheduleYear.value}); } q.onsubmit = function (e) { e.preventDefault(); reload(); }; reload();</script>
</body>
</html>
