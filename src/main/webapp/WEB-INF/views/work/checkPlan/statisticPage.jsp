<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测录入进度（${year} 年）</h2><p id="msg"></p>
<form id="q">部门 id（逗号分隔） <input name="orgIds"> <button>查询</button> <a href="#" onclick="return H.act('/work/checkPlanStatistic/getHcCheckPlanCheckRate', {year: '${year}'})">本年检测完成率</a></form>
<table id="t" border="1"><thead><tr><th data-field="checkOrgName">部门</th><th data-field="totalCount">检测数</th><th data-field="completedCount">已完成</th><th data-field="checkingCount">录入中</th></tr></thead></table>
<script>var q = document.getElementById('q');
function load() { App.fillTable('t', '/work/checkPlanStatistic/getHcCheckPlanCompletedDaliyData', {page: 1, rows: 100, orgIds: q.orgIds.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();</script>
</body>
</html>
