<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测结果统计（${year} 年）</h2>
<p>本年检测 ${currentYearCount} 次，本年超标点 ${currentYearFailCount}，累计 ${totalCount} 次，最早 ${earliestYear} 年</p>
<form id="q">年份 <input name="checkYear" value="${checkYear}"> <select name="hasOverPoint"><option value="">全部</option><option value="true">有超标</option><option value="false">无超标</option></select> <button>查询</button>
<a href="${ctx}/work/hccheckplan/HcCheckPlan/getHcCheckPlanCheckRate?year=${year}">检测率</a></form>
<table id="t" border="1"><thead><tr><th data-field="id">检测</th><th data-field="checkDateBegin">开始</th><th data-field="status">状态</th><th data-field="overPoints">超标点</th></tr></thead></table>
<h3>超标点排行</h3><table id="w" border="1"><thead><tr><th data-field="workPlace">检测点</th><th data-field="count">超标次数</th></tr></thead></table>
<table id="h" border="1"><thead><tr><th data-field="checkProjName">因素</th><th data-field="count">超标次数</th></tr></thead></table>
<script>var q = document.getElementById('q');
function load() { App.fillTable('t', '/work/hccheckplan/HcCheckPlan/getHcCheckPlanCompletedResultData', Object.assign({page: 1, rows: 50}, Object.fromEntries(new FormData(q)))); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();
H.getTable('w', '/work/hccheckplan/HcCheckPlan/getHcCheckWorkRankingDataByYear', {page: 1, rows: 10, isThisYear: true}); H.getTable('h', '/work/hccheckplan/HcCheckPlan/getHcCheckHarmRankingDataByYear', {page: 1, rows: 10, isThisYear: true});</script>
</body>
</html>
