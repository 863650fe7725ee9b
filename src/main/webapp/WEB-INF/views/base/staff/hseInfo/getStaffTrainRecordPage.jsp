<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>培训记录</h2><p>培训 ${trainCount} 次；类型：<c:forEach items="${types}" var="t">${t.name} </c:forEach></p>
<form id="q">年 <input name="year" value="${year}" size="4"> 月 <input name="month" value="${month}" size="2"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="trainName">培训</th><th data-field="staffWorkroleName">岗位/部门</th></tr></thead></table>
<script>var q = document.getElementById('q'); function load() { var p = {staffid: '${staffId}', page: 1, rows: 100}; new FormData(q).forEach(function (v, k) { if (v) p[k] = v; }); Staff.table('t', '/base/staff/staffInfo/getTrainInfoData', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();</script>
</body>
</html>
