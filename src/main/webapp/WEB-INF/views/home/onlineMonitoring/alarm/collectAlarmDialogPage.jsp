<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${alarmTypeStr}日志</h2>
<table id="grid" border="1" cellpadding="4" style="border-collapse:collapse">
<thead><tr><th data-field="deviceName">设备</th><th data-field="alarmCase">情形</th><th data-field="content">内容</th>
<th data-field="alarmTime">开始时间</th><th data-field="endTime">结束时间</th><th data-field="logCount">记录数</th><th data-render="detail">操作</th></tr></thead>
</table>
<script>
function detail(v, row) {
  return '<a href="' + App.ctx + '/onlineAlarm/deviceInfoAlarmLogInfo?alarmType=${alarmType}&alarmId=' + row.alarmId + '">详情</a>';
}
App.fillTable('grid', '/onlineAlarm/collectAlarmDataList', {page: 1, rows: 50, deviceIdList: '${fn:escapeXml(deviceIdStr)}', alarmType: '${alarmType}', ing: '${fn:escapeXml(ing)}'});
</script>
</body>
</html>
