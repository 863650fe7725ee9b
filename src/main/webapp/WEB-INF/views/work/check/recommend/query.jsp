<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检项目查询</h2><p>未导出的查询 <span id="n">${unExportCount}</span> 条 <a href="${ctx}/work/check/recommend/query/unExport">查看</a> <a href="${ctx}/work/check/recommend/query/exportAll">全部导出</a></p>
<form id="f">岗位状态 <select name="workState"><c:forEach items="${workStates}" var="s"><option value="${s.code}">${s.name}</option></c:forEach></select> 岗位 <input name="workName">
<p>危害因素编码/名称 <input name="harmId"><input name="harmName"> <input name="harmId"><input name="harmName"></p>
<p>特殊作业 <c:forEach items="${specialWorks}" var="s"><label><input type="checkbox" name="specialWorkCode" value="${s.code}" data-name="${s.name}">${s.name}</label> </c:forEach></p>
<p>经过的工作场所 <input name="areaName"></p><button>查询</button></form>
<p id="m"></p><pre id="r"></pre><button onclick="save()">保存本次查询</button>
<script>
var f = document.getElementById('f'), last = null;
function show(x) { return ['workStateName', 'harms', 'specialWorks', 'harmAreaNames', 'mustChecks', 'chooseChecks'].map(function (k) { return k + '：' + (x[k] || ''); }).join('\n'); }
f.onsubmit = function (e) { e.preventDefault(); var p = Chk.data(f); f.querySelectorAll('[name=specialWorkCode]:checked').forEach(function (c) { p.append('specialWorkName', c.dataset.name); }); App.postForm('/work/check/recommend/query/info', p).then(function (r) { last = r.result; document.getElementById('r').textContent = show(last); }); };
function save() {
  if (!last) return;
  var p = {}; ['workState', 'workStateName', 'workName', 'harms', 'specialWorks', 'harmAreaNames', 'mustChecks', 'chooseChecks'].forEach(function (k) { if (last[k] != null) p[k] = last[k]; });
  App.postForm('/work/check/recommend/query/add', p).then(function (r) { document.getElementById('n').textContent = r.content; });
}
</script>
</body>
</html>
