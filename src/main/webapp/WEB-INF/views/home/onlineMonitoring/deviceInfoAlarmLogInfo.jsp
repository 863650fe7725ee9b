<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>报警过程记录</h2>
<c:if test="${hasCamera}"><p><a href="${ctx}/onlineMonitor/showPic?alarmId=${alarmId}">查看抓拍图片</a></p></c:if>
<table id="grid" border="1" cellpadding="4" style="border-collapse:collapse">
<thead><tr><th data-field="logTime">时间</th><th data-field="monitorValue">监测值</th><th data-field="content">说明</th></tr></thead>
</table>
<script>App.fillTable('grid', '/onlineMonitor/viewInfoAlarmLogListData', {page: 1, rows: 50, alarmId: '${alarmId}'});</script>
</body>
</html>
