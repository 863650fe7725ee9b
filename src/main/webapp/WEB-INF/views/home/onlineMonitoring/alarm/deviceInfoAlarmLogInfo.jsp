<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${title}详情</h2>
<c:if test="${not empty deviceAlarm}">
<table>
<tr><th align="left">情形</th><td>${fn:escapeXml(deviceAlarm.alarmCase)}</td></tr>
<tr><th align="left">内容</th><td>${fn:escapeXml(deviceAlarm.content)}</td></tr>
<tr><th align="left">开始</th><td><fmt:formatDate value="${deviceAlarm.alarmTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
<tr><th align="left">结束</th><td><fmt:formatDate value="${deviceAlarm.endTime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
</table>
</c:if>
<c:if test="${hasCamera}"><p>该设备已关联摄像头。</p></c:if>
</body>
</html>
