<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:if test="${not empty msg}"><p style="color:#c00">${fn:escapeXml(msg)}</p></c:if>
<h2>${fn:escapeXml(empty factorName ? data.deviceName : factorName)}</h2>
<p>${fn:escapeXml(company.name)} ${fn:escapeXml(areaFullName)}</p>
<c:if test="${not empty data}">
<table>
<tr><th align="left">设备</th><td>${fn:escapeXml(data.deviceName)}（${fn:escapeXml(data.deviceNo)}）</td></tr>
<tr><th align="left">最新监测值</th><td>${fn:escapeXml(data.monitorData)}</td></tr>
<tr><th align="left">安装位置</th><td>${fn:escapeXml(data.installPosition)} <a href="${ctx}/onlineMonitor/editPosition?id=${data.id}">修改</a></td></tr>
<tr><th align="left">安装日期</th><td><fmt:formatDate value="${data.installDate}" pattern="yyyy-MM-dd"/> <a href="${ctx}/onlineMonitor/editInstallation?id=${data.id}">修改</a></td></tr>
</table>
<p><a href="${ctx}/onlineMonitor/editDevice?id=${data.id}">编辑设备</a> |
<a href="${ctx}/onlineMonitor/editThreshold?id=${data.id}&factorId=${data.factorId}&dataType=${data.dataType}">编辑阈值</a> |
<a href="${ctx}/onlineMonitor/getDeviceAlarmInfo?deviceId=${data.id}&alarmType=2">报警情况</a> |
<a href="${ctx}/onlineMonitor/getDeviceEnentInfo?deviceId=${data.id}&alarmType=1">事件情况</a> |
<a href="${ctx}/onlineAlarm/deviceInfoAlarmLog?deviceIdStr=${data.id}">报警日志</a>
<c:if test="${not empty camera}">| 摄像头 <a href="${ctx}/onlineMonitor/view?id=${camera.id}">${fn:escapeXml(camera.deviceName)}</a></c:if></p>
<h3>监测数据</h3>
<form id="q">自 <input name="beginMonitorDate" placeholder="yyyy-MM-dd HH:mm:ss"> 至 <input name="endMonitorDate" placeholder="yyyy-MM-dd HH:mm:ss"> <button>查询</button></form>
<table id="data" border="1" cellpadding="4" style="border-collapse:collapse"><thead><tr><th data-field="monitorDate">时间</th><th data-field="monitorValue">监测值</th></tr></thead></table>
<table id="over" border="1" cellpadding="4" style="border-collapse:collapse"><thead><tr><th data-field="monitorDay">日期</th><th data-field="overCount">超标次数</th></tr></thead></table>
<table id="big" border="1" cellpadding="4" style="border-collapse:collapse"><thead><tr><th data-field="monitorDay">日期</th><th data-field="bigCount">超预警值次数</th></tr></thead></table>
<script>
var q = document.getElementById('q');
q.onsubmit = function (e) {
  if (e) e.preventDefault();
  var p = Object.assign({deviceId: '${data.id}', dataType: '${data.dataType}'}, Object.fromEntries(new FormData(q)));
  Object.keys(p).forEach(function (k) { if (!p[k]) delete p[k]; });
  App.fillTable('data', '/onlineMonitor/getDeviceMonitoringData', p);
  App.fillTable('over', '/onlineMonitor/getDeviceOverDateCount', p);
  App.fillTable('big', '/onlineMonitor/getDeviceBigMoreDateCount', p);
};
q.onsubmit();
</script>
</c:if>
<%@ include file="sceneConfig.jspf" %>
