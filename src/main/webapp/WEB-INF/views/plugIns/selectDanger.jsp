<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>护眼工具：危害因素</h3>
<form id="q"><input name="keyword" value="${fn:escapeXml(keyword)}" placeholder="名称"> <input name="harmTypes" placeholder="类别（逗号分隔）"> <button>查询</button></form><div id="r"></div>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s; return e.innerHTML; }
function load() { fetch(App.ctx + '/toole/plugIns/harmfactors?' + new URLSearchParams(new FormData(q))).then(function (r) { return r.json(); }).then(function (d) {
  document.getElementById('r').innerHTML = (d.result || []).map(function (g) { return '<p><b>' + esc(g.typeName) + '</b>：' + g.factorList.map(function (f) { return esc(f.nameCh); }).join('、') + '</p>'; }).join(''); }); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
