<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>整改提醒（已完成 / 未完成）</h3>
<table>
<tr><th align="left">重点作业</th><td>${finishedNum} / ${unFinishedNum}</td></tr>
<tr><th align="left">职业病</th><td>${OccuNum} / ${UnOccuNum}</td></tr>
<tr><th align="left">疑似职业病</th><td>${SuspectNum} / ${UnSuspectNum}</td></tr>
<tr><th align="left">复查</th><td>${reviewNum} / ${UnreviewNum}</td></tr>
<c:if test="${not empty cameraNum}"><tr><th align="left">摄像头</th><td>${cameraNum} / ${UncameraNum}</td></tr>
<tr><th align="left">在线监测</th><td>${monitorNum} / ${UnmonitorNum}</td></tr></c:if>
<c:if test="${not empty selfNum}"><tr><th align="left">企业自主排查</th><td>${selfNum} / ${UnselfNum}</td></tr></c:if>
</table>
</body>
</html>
