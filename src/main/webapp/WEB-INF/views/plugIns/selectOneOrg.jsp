<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>单选机构</h3>
<form id="q"> <input name="name" placeholder="机构名称"> <input name="orgType" value="${fn:escapeXml(orgType)}" placeholder="类型 1/2/4"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="name">机构名称</th><th data-field="pId">拼音首字母</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function fill(d) { var tb = document.querySelector('#t tbody') || document.getElementById('t').createTBody(); tb.innerHTML = '';
  [].concat(App.rowsOf(d)).forEach(function (r) { var tr = tb.insertRow(); document.querySelectorAll('#t th').forEach(function (th) { tr.insertCell().textContent = r[th.dataset.field] == null ? '' : r[th.dataset.field]; }); }); }
function load() { var p = Object.fromEntries(new FormData(q)); App.fillTable('t', '/toole/plugIns/selectOrgList.json', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
