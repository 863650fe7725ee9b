<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择特殊作业/特种作业</h3>
<form id="q"> <select name="type"><option value="">全部</option><option value="1">接害工种</option><option value="2">特殊作业</option><option value="3">特种作业</option></select> <input name="keyWord" placeholder="关键字"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="paramCode">编码</th><th data-field="paramValue">名称</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function fill(d) { var tb = document.querySelector('#t tbody') || document.getElementById('t').createTBody(); tb.innerHTML = '';
  [].concat(App.rowsOf(d)).forEach(function (r) { var tr = tb.insertRow(); document.querySelectorAll('#t th').forEach(function (th) { tr.insertCell().textContent = r[th.dataset.field] == null ? '' : r[th.dataset.field]; }); }); }
function load() { var p = Object.fromEntries(new FormData(q)); App.fillTable('t', '/toole/plugIns/getSpecialOperation', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
