<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="w" value="${empty trainBase ? '/complianceCompany/workerTrain' : trainBase}"/>
<h2>劳动者职业卫生培训（企业 ${cid}）</h2>
<p>名称含 <input id="q"> <button onclick="load()">查询</button> <a href="${ctx}${w}/dataDetail">人员培训明细</a>
 <button onclick="call('GET','${w}/clearComplianceStaffTrain').then(load)">清空培训记录</button></p>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="trainName">培训</th><th data-field="trainDate">日期</th><th data-field="trainHours">学时</th><th data-field="staffNames">参训人员</th><th data-field="staffNum">人数</th></tr></thead></table>
<form id="f" onsubmit="save();return false">id（修改时填）<input name="id" size="6"> 名称 <input name="trainName"> 日期 <input name="trainDate" type="date"> 学时 <input name="trainHours" size="3">
 人员 id（逗号分隔）<input name="staffIds"> 人员有变 <input name="changeState" type="checkbox" value="1"> <button>保存</button></form>
<p>删除 id（逗号分隔）<input id="ids"> <button onclick="del()">删除</button> 培训 id <input id="trainId" size="6"> <button onclick="call('GET','${w}/getTrainInfo?id='+v('trainId'))">详情</button>
 <button onclick="call('GET','${w}/getAllStaff?trainId='+v('trainId')+'&sortBy=1')">部门</button> 姓名 <input id="staffName"> <button onclick="call('GET','${w}/getStaffBySearch?trainId='+v('trainId')+'&staffName='+v('staffName'))">找人员</button></p>
<script>
function load() { tbl('t', '${w}/pageData?rows=50&trainName=' + v('q')); }
function save() { var f = document.getElementById('f'), o = {};
  ['id','trainName','trainHours','staffIds'].forEach(function (k) { o[k] = f[k].value || null; }); if (f.trainDate.value) o.trainDate = f.trainDate.value + ' 00:00:00';
  call('POST', '${w}/updateTrain?changeState=' + (f.changeState.checked ? 1 : 0), o).then(load); }
function del() { fetch(App.ctx + '${w}/deleteByIds', {method: 'POST', body: new URLSearchParams({ids: document.getElementById('ids').value})}).then(function (r) { return r.text(); })
  .then(function (t) { document.getElementById('out').textContent = t; load(); }); }
window.onload = load;
</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
