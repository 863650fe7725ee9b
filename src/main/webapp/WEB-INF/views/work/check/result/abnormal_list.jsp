<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>异常人员</h2><form id="q">年份 <input name="year" value="${year}"> <button>查询</button>
<a href="${ctx}/work/check/data/result/export">导出</a> <a href="#" onclick="batch();return false">批量安排复查</a></form><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-render="pick"></th><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="examResult" data-render="Chk.exam">结论</th><th data-field="resultInfo">说明</th><th data-field="dealInfo">处理</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function pick(v, r) { return '<input type="checkbox" value="' + r.resultId + '">'; }
function ops(v, r) {
  var u = '${ctx}/work/check/data/result/', p = '?id=' + r.resultId;
  return '<a href="' + u + 'info' + p + '">处理</a> <a href="' + u + 'info/view' + p + '">查看</a> <a href="' + u + 'deal/info2' + p + '">详情</a> <a href="' + u + 'abnormal/info' + p + '">异常</a> '
    + '<a href="#" onclick="App.postForm(\'/work/check/data/result/rechck/info\', {resultId: ' + r.resultId + '}).then(Chk.msg);return false">安排复查</a>';
}
function batch() { location.href = '${ctx}/work/check/data/result/rechck/batch?resultIds=' + [].map.call(document.querySelectorAll('#t input:checked'), function (c) { return c.value; }).join(','); }
function load() { App.fillTable('t', '/work/check/data/result/listData', {rows: 100, year: q.year.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
