<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>巡查详情</h2>
<p id="p"></p><ul id="l"></ul>
<script>
getJson('/township/patrol/getCompanyPatrolIDetailData/${patrolId}').then(function (r) {
  var v = r.result || {};
  document.getElementById('p').textContent = d(v.patrolDate) + ' 发现问题 ' + v.problemNum + '，已整改 ' + v.rectifiedNum;
  document.getElementById('l').innerHTML = (v.problems || []).map(function (s) { return '<li>' + esc(s) + '</li>'; }).join('');
});
</script>
</body>
</html>
