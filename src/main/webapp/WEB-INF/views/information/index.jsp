<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>专家文章</h3>
<form id="q"><input name="title" placeholder="标题"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="title" data-render="link">标题</th><th data-field="author">作者</th><th data-field="summary">摘要</th>
<th data-field="clickNum">点击</th><th data-field="surfaceImgUrl" data-render="img">封面</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function link(v, r) { return '<a href="${ctx}/information/detail?id=' + r.id + '">' + esc(v) + '</a>'; }
function img(v) { return v ? '<img src="' + esc(v) + '" height="40">' : ''; }
function load() { App.fillTable('t', '/information/information.json', {page: 1, rows: 20, title: q.title.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
