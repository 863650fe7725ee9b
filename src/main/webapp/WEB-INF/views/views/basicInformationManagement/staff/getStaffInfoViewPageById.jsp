<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>人员详情</h2><p style="color:#999">${fn:escapeXml(watermarkedTextInformation)} ${watermarkedTextInformationPhone}</p><pre id="d"></pre><p>变更记录 <select id="fd"><option value="">全部</option><option>staffExport</option></select> <button onclick="chg()">查看</button></p>
<table id="c" border="1"><thead><tr><th data-field="field">字段</th><th data-field="oldValue">原值</th><th data-field="newValue">新值</th></tr></thead></table>
<script>function chg() { Staff.table('c', '/base/staff/staffInfo/getStaffChangeList', {staffId: '${staffId}', field: document.getElementById('fd').value, page: 1, rows: 50}); }
Staff.get('/base/staff/staffInfo/getStaffInfo', {staffId: '${staffId}'}).then(function (r) { document.getElementById('d').textContent = JSON.stringify(r.result, null, 1); });
Staff.get('/base/staff/staffInfo/getDoseMonitorData', {staffId: '${staffId}'}).then(function (r) { document.getElementById('d').textContent += '\n剂量：' + JSON.stringify(r.result); });
</script>
</body>
</html>
