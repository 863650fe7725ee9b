<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>人员年度体检汇总</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<form id="q">年份 <input name="year" value="${params.year}"> 种类 <select name="checkType"><option value="">全部</option><c:forEach items="${checkTypes}" var="t"><option value="${t.code}">${t.name}</option></c:forEach></select>
结论 <select name="examResult"><option value="">全部</option><c:forEach items="${examResults}" var="t"><option value="${t.code}">${t.name}</option></c:forEach></select> <button>查询</button> <a href="#" onclick="location.href='${ctx}/work/check/count/staff/export?'+Chk.data(q);return false">导出</a></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="workNo">工号</th><th data-field="checkNum">体检次数</th><th data-field="lastCheckDate" data-render="Chk.d">最近体检</th><th data-field="examResults">结论</th></tr></thead></table>
<script>var q = document.getElementById('q'); function load() { App.fillTable('t', '/work/check/count/staff/listData', Chk.data(q)); } q.onsubmit = function (e) { e.preventDefault(); load(); }; load();</script>
</body>
</html>
