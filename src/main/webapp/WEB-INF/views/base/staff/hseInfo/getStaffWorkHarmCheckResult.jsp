<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>接触岗位检测结果</h2>
<table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="beginTime" data-render="d">上岗</th><th data-field="leaveTime" data-render="d">离岗</th><th data-render="ops">检测</th></tr></thead></table>
<script>function day(v) { return v ? new Date(v).toISOString().slice(0, 10) : ''; } function d(v) { return day(v); }
function ops(v, r) { var lv = day(r.leaveTime || Date.now()); return '<a href="${P}/getWorkCheckData?workId=' + r.workRoleId + '&levleTime=' + lv + '">检测数据</a> <a href="${ctx}/base/staff/workCheck/checkResultDialog?workId=' + r.workRoleId + '&checkDateMin=' + day(r.beginTime).replace(/-/g, '') + '&checkDateMax=' + (r.leaveTime ? day(r.leaveTime) : '') + '">历年结果</a>'; }
App.fillTable('t', '/base/staff/staffInfo/getStaffWorkInfoList', {staffId: '${staffId}', page: 1, rows: 100});</script>
</body>
</html>
