<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${fn:escapeXml(data.deviceName)}</h2>
<p>编号 ${fn:escapeXml(data.deviceNo)}，位置 ${fn:escapeXml(data.installPosition)}，最新监测值 ${fn:escapeXml(data.monitorData)}</p>
<p>本单位设备：<c:forEach items="${deviceList}" var="d"><a href="${ctx}/onlineMonitor/viewOld?id=${d.id}">${fn:escapeXml(d.deviceName)}</a> </c:forEach></p>
<%@ include file="alarmRows.jspf" %>
</body>
</html>
