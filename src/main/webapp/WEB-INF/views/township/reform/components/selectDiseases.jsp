<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择职业病</h3>
<form id="q"> <select name="type"><c:forEach items="${diseaseTypes}" var="t"><option value="${t.id}">${fn:escapeXml(t.diseaseTypeName)}</option></c:forEach></select> <input name="searchKey" placeholder="职业病名称"> <button>查询</button></form>
<p>已选：${fn:escapeXml(selectedIds)}</p>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="diseaseName">职业病</th><th data-field="diseaseTypeId">分类</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function fill(d) { var tb = document.querySelector('#t tbody') || document.getElementById('t').createTBody(); tb.innerHTML = '';
  [].concat(App.rowsOf(d)).forEach(function (r) { var tr = tb.insertRow(); document.querySelectorAll('#t th').forEach(function (th) { tr.insertCell().textContent = r[th.dataset.field] == null ? '' : r[th.dataset.field]; }); }); }
function load() { var p = Object.fromEntries(new FormData(q)); App.fillTable('t', '/toole/plugIns/listDiseases', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
