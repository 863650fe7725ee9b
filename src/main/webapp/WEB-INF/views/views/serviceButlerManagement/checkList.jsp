<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>服务机构检查记录</h2>
<form id="q">开始 <input type="date" name="beginTime"> 结束 <input type="date" name="endTime"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="checkDate" data-render="d">日期</th><th data-field="checkerName">检查人</th><th data-field="summary">概况</th><th data-field="reformNum">整改项</th><th data-render="ops">操作</th></tr></thead></table>
<p id="s"></p><table id="r" border="1"><thead><tr><th data-field="content">整改项</th><th data-field="status">状态</th><th data-field="deadline" data-render="d">期限</th></tr></thead><tbody></tbody></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="#" onclick="return show(' + r.id + ')">汇总</a>'; }
function show(id) {
  getJson('/gj/customer/getCheckSummaryInfoForCompany', {checkInfoId: id}).then(function (r) { var v = r.result || {}; document.getElementById('s').textContent = d(v.checkDate) + ' 整改项 ' + v.reformNum + '，已验收 ' + v.reformedNum; });
  getTable('r', '/gj/customer/getCheckReformList', {checkInfoId: id});
  return false;
}
function load() { var p = {}; if (q.beginTime.value) p.beginTime = q.beginTime.value.replace(/-/g, '/'); if (q.endTime.value) p.endTime = q.endTime.value.replace(/-/g, '/'); getTable('t', '/gj/customer/getCustomerCheckedList', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
