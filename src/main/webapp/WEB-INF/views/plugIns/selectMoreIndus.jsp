<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>多选行业</h3>
<form id="q"> <input name="search" placeholder="行业"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="code">编码</th><th data-field="name">行业</th><th data-field="pid">上级</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function fill(d) { var tb = document.querySelector('#t tbody') || document.getElementById('t').createTBody(); tb.innerHTML = '';
  [].concat(App.rowsOf(d)).forEach(function (r) { var tr = tb.insertRow(); document.querySelectorAll('#t th').forEach(function (th) { tr.insertCell().textContent = r[th.dataset.field] == null ? '' : r[th.dataset.field]; }); }); }
function load() { var p = Object.fromEntries(new FormData(q)); fetch(App.ctx + '/toole/plugIns/indu/data?' + new URLSearchParams(p)).then(function (r) { return r.json(); }).then(fill); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
