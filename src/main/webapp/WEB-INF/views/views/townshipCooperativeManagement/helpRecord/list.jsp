<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>乡镇协管巡查</h2>
<div id="y"></div>
<script>
getJson('/township/patrol/getCompanyPatrolIndexData').then(function (r) {
  var h = '', m = r.result || {};
  Object.keys(m).sort().reverse().forEach(function (y) {
    h += '<h3>' + y + ' 年</h3><ul>' + m[y].map(function (p) {
      return '<li>' + d(p.patrolDate) + ' 发现问题 ' + p.problemNum + '，已整改 ' + p.rectifiedNum + ' <a href="${ctx}/township/patrol/detail/' + p.id + '">详情</a> <a href="${ctx}/township/patrol/riskNotification/' + p.id + '">风险告知</a></li>';
    }).join('') + '</ul>';
  });
  document.getElementById('y').innerHTML = h || '暂无巡查';
});
</script>
</body>
</html>
