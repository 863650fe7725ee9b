<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>学习记录</h2>
<p id="p"></p>
<table id="t" border="1"><thead><tr><th data-field="courseName">课程</th><th data-field="integral">积分</th><th data-field="studyTime" data-render="d">学习时间</th></tr></thead></table>
<script>
var p = {userId: '${userId}', page: 1, limit: 50};
getJson('/crop/wqxx/integral/getStaffInfo', p).then(function (r) { var v = r.result || {}; document.getElementById('p').textContent = (v.staffName || '') + ' 学习 ' + v.studyNum + ' 次，积分 ' + v.totalIntegral; });
getTable('t', '/crop/wqxx/integral/getStaffStudyDetails', p);
</script>
</body>
</html>
