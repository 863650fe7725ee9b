<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>申报系统中的申报</h2>
<form action="${ctx}/work/harmFactorDeclare/importCompany2024">统一社会信用代码 <input name="creditCode"><button>导入</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="declareDate">申报日期</th><th data-field="status">状态</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('查看', '/work/harmFactorDeclare/wandaDeclareView?declareId=' + r.id); }
function load() { App.fillTable('t', '/work/harmFactorDeclare/getWandaDeclareListData', {page: 1, rows: 50}); }
window.addEventListener('load', load);
</script>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
