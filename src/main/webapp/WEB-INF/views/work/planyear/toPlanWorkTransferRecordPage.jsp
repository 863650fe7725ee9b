<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>工作移交</h2>
<p>${fn:escapeXml(pyd.planWorkName)}　当前负责人：${fn:escapeXml(pyd.managerName)}</p>
<form id="f"><input type="hidden" name="detailId" value="${id}">
<p>移交给（员工 id） <input name="toStaffId"> 原因 <input name="reason"></p><button>移交</button></form>
<table id="t" border="1"><thead><tr><th data-field="fromStaffName">移交人</th><th data-field="toStaffName">接收人</th><th data-field="reason">原因</th><th data-field="createDate" data-render="dd">时间</th></tr></thead></table>
<script>function reload() { PY.getList('t', '/planWorkTransferRecordListData?id=${id}'); } PY.form(document.getElementById('f'), '/addPlanWorkTransferRecordSubmit', reload); reload();</script>
</body>
</html>
