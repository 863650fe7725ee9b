<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>噪声计算器</h2>
<form id="f">各时段声级 dB(A)<input name="levels" placeholder="90,80"> 时长 h<input name="hours" placeholder="4,4"> <button>计算</button></form>
<p id="m"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) {
  e.preventDefault();
  getJson('/applicationtool/getNoiseCalcu', {levels: f.levels.value, hours: f.hours.value}).then(function (r) {
    document.getElementById('m').textContent = App.isOk(r) ? 'LEX,8h = ' + r.result.lex8h + ' dB(A)，合计 ' + r.result.totalHours + ' h，' + r.result.result : App.msg(r);
  });
};
</script>
</body>
</html>
