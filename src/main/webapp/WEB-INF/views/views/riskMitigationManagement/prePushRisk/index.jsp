<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>风险预警</h2>
<form id="q"><select name="riskType"><option value="">全部类型</option><option value="1">检测评价</option><option value="2">职业健康检查</option></select>
<input name="riskName" placeholder="风险名称"> 剩余天数少于 <input name="restTime" type="number" style="width:5em">
<button type="submit">查询</button> <span id="m"></span></form>
<table id="t" border="1"><thead><tr><th>风险</th><th>首次预警日期</th><th>提醒日期</th><th>剩余天数</th></tr></thead><tbody></tbody></table>
<script>
var q = document.getElementById('q');
function load() {
  fetch(App.ctx + '/sys/message/getRiskForesight?' + new URLSearchParams(new FormData(q)), {headers: {'X-Requested-With': 'XMLHttpRequest'}})
    .then(function (r) { return r.json(); }).then(function (r) {
      document.getElementById('m').textContent = App.isOk(r) ? '' : App.msg(r);
      var tb = document.querySelector('#t tbody'); tb.innerHTML = '';
      App.rowsOf(r).forEach(function (t) {
        var tr = tb.insertRow();
        [t.name, t.date, t.tipsTime, t.restTime].forEach(function (v) { tr.insertCell().textContent = v == null ? '' : v; });
      });
    });
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
