<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>岗位检测结果</h2>
<form id="q">年份 <c:forEach items="${years}" var="y"><label><input type="checkbox" name="y" value="${y}" checked>${y}</label> </c:forEach>
因素 <select name="type" id="type"><c:forEach items="${types}" var="t"><option>${t}</option></c:forEach></select> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">危害因素</th><th data-field="hazardSource">危害源</th><th data-field="checkDate" data-render="d">检测日期</th><th data-field="decision">结论</th><th data-field="checkResultVos" data-render="res">结果</th></tr></thead></table>
<script>var q = document.getElementById('q'), base = {workId: '${workId}', checkDateMin: '${checkDateMin}', checkDateMax: '${checkDateMax}'};
function d(v) { return v ? new Date(v).toLocaleDateString() : ''; } function res(v) { return (v || []).map(function (x) { return x.checkResult + (x.showCheckName || ''); }).join('; '); }
function years() { return [].map.call(q.querySelectorAll('[name=y]:checked'), function (c) { return c.value; }).join(','); }
q.onchange = function (e) { if (e.target.name !== 'y') return; var s = document.getElementById('type'); App.postForm('/base/staff/workCheck/getTypes', Object.assign({years: years()}, base)).then(function (l) { s.innerHTML = ''; l.forEach(function (t) { s.add(new Option(t, t)); }); }); };
q.onsubmit = function (e) { e.preventDefault(); App.fillTable('t', '/base/staff/workCheck/checkResultData.json', Object.assign({type: q.type.value, years: years(), page: 1, rows: 100}, base)); };</script>
</body>
</html>
