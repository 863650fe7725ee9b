<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>风险告知</h2>
<p id="p"></p><ul id="l"></ul>
<script>
getJson('/township/patrol/getRiskNotificationData/${patrolId}').then(function (r) {
  var v = r.result || {};
  document.getElementById('p').textContent = (v.companyName || '') + '：' + d(v.patrolDate) + ' 巡查发现的以下风险尚未整改';
  document.getElementById('l').innerHTML = (v.risks || []).map(function (s) { return '<li>' + esc(s) + '</li>'; }).join('');
});
</script>
</body>
</html>
