<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="w" value="${empty trainBase ? '/complianceCompany/workerTrain' : trainBase}"/>
<h2>人员培训明细（企业 ${cid}）</h2>
<p>人员 id <input id="staffId" value="1" size="6"> <button onclick="load()">查询</button> <a href="${ctx}${w}/index">返回</a></p>
<table id="t" border="1"><thead><tr><th data-field="trainName">培训</th><th data-field="trainDate">日期</th><th data-field="trainHours">学时</th></tr></thead></table>
<script>function load() { tbl('t', '${w}/getListByStaffId?rows=50&staffId=' + v('staffId')); } window.onload = load;</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
