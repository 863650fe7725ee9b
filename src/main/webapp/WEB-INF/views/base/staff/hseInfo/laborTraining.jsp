<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>劳动培训</h2><table id="t" border="1"><thead><tr><th data-field="trainName">培训</th><th data-field="trainTime">时间</th></tr></thead></table>
<script>Staff.table('t', '/base/staff/staffInfo/getTrainInfoData', {staffid: '${staffId}', page: 1, rows: 100});</script>
</body>
</html>
