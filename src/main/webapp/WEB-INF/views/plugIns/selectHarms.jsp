<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>选择危害因素</h3>
<form id="q"><input name="nameCh" value="${fn:escapeXml(factor.nameCh)}" placeholder="名称"> <input name="type" value="${fn:escapeXml(factor.type)}" placeholder="类别"> <button>查询</button></form>
<p>已选：${fn:escapeXml(selectedIds)}</p><div id="r"></div>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s; return e.innerHTML; }
function load() { App.postForm('/toole/plugIns/listHarm', Object.fromEntries(new FormData(q))).then(function (m) {
  document.getElementById('r').innerHTML = Object.keys(m).map(function (k) { return '<p><b>' + esc(k) + '</b>：' + m[k].map(function (f) { return esc(f.nameCh); }).join('、') + '</p>'; }).join(''); }); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
