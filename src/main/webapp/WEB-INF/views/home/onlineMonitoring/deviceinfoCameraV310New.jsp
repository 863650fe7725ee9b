<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${fn:escapeXml(data.deviceName)}</h2>
<p>${fn:escapeXml(company.name)} ${fn:escapeXml(areaFullName)}</p>
<c:if test="${not empty data.liveAddress}"><p><a href="${fn:escapeXml(data.liveAddress)}" target="_blank">实时画面</a></p></c:if>
<p><a href="${ctx}/onlineAlarm/deviceInfoCameraEventLog?deviceIdStr=${data.id}">事件日志</a> |
<a href="${ctx}/onlineAlarm/deviceInfoCameraAlarmLog?deviceIdStr=${data.id}">报警日志</a> |
<a href="${ctx}/onlineMonitor/getDeviceEnentInfo?deviceId=${data.id}&alarmType=1">事件情况</a></p>
<h3>关联设备</h3>
<ul><c:forEach items="${devices}" var="d"><li><a href="${ctx}/onlineMonitor/view?id=${d.id}">${fn:escapeXml(d.deviceName)}</a> 最新值 ${fn:escapeXml(d.monitorData)}</li></c:forEach></ul>
<c:if test="${not empty cameras}"><h3>摄像头</h3><ul><c:forEach items="${cameras}" var="c"><li><a href="${ctx}/onlineMonitor/view?id=${c.id}">${fn:escapeXml(c.deviceName)}</a></li></c:forEach></ul></c:if>
<%@ include file="sceneConfig.jspf" %>
