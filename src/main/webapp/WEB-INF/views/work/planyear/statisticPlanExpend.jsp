<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>经费预算统计</h2>
<form id="q">年度 <select name="scheduleYear"><option value="">全部</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select> <button>查询</button> <a href="#" onclick="location = App.ctx + '/work/planyear/statisticPlanExpendMap?scheduleYear=' + q.scheduleYear.value; return false">图表数据</a></form>
<table id="t" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th></tr></thead></table>
<script>var q = document.getElementById('q'); function reload() { PY.list('t', '/statisticPlanExpendListData', {scheduleYear: q.scheduleYear.value}); } q.onsubmit = function (e) { e.preventDefault(); reload(); }; reload();</script>
</body>
</html>
