<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自定义警示语句</h2>
<form id="q"><input name="keyWord" placeholder="关键字"> <button>查询</button> <a href="${ctx}/wmbase/contentType/add">新增</a></form>
<ul id="l"></ul>
<p>危害因素 id（逗号分隔）<input id="ids" value="8206,567"> <button type="button" onclick="rec()">推荐警示内容</button> <span id="r"></span></p>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s; return e.innerHTML; }
function load() { App.postForm('/wmbase/contentType/getByCid', new FormData(q)).then(function (r) { document.getElementById('l').innerHTML = (r.result || []).map(function (c) {
  return '<li>' + esc(c.content) + ' <a href="#" onclick="return del(' + c.id + ')">删除</a></li>'; }).join(''); }); }
function del(id) { if (confirm('确定删除？')) App.postForm('/wmbase/contentType/del/' + id).then(load); return false; }
function rec() { App.postForm('/wmbase/contentType/getWarnings/' + document.getElementById('ids').value).then(function (r) {
  document.getElementById('r').textContent = (r.result || []).map(function (c) { return c.content; }).join('、'); }); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
