<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>${isSeniorSearch ? '高级检索' : '检索'}</h2>
<form id="q"><input name="searchKey" placeholder="姓名/身份证号"> 部门id <input name="orgId" size="4"> 岗位id <input name="workRoleInfoId" size="4">
<select name="isThirdParty"><option value="false">本企业人员</option><option value="true">外来人员</option></select> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="realName">姓名</th><th data-field="orgName">部门</th><th data-field="workName">岗位</th></tr></thead></table>
<script>var q = document.getElementById('q'); q.onsubmit = function (e) { e.preventDefault(); var p = {page: 1, rows: 100, isSeniorSearch: '${isSeniorSearch}'}; new FormData(q).forEach(function (v, k) { if (v) p[k] = v; }); App.fillTable('t', '/base/staff/staffInfo/listData', p); };</script>
</body>
</html>
