<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>非放射工作人员变更</h2><p>人员id ${staffId}，变更类型 ${changeType}</p>
<p>岗位 <select id="wn"><option value="">全部</option></select> 说明 <input id="ct"> 免审 <input type="checkbox" id="ex">
<button onclick="act('draughtsStaffInfoExistChange')">暂存草稿</button> <button onclick="act('editStaffInfoExistChange')">变更</button>
<button onclick="rev('submitStaffInfoExistChange')">提交草稿</button> <button onclick="rev('removeStaffInfoExistChange')">移除草稿</button></p><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-render="ck"></th><th data-field="realName">姓名</th><th data-field="workName">岗位</th><th data-field="state">申请状态</th><th data-render="his">记录</th></tr></thead></table><pre id="h"></pre>
<script>
function ck(v, r) { return '<input type="checkbox" class="ck" value="' + r.staffId + '" data-review="' + (r.reviewId || '') + '">'; }
function his(v, r) { return '<a href="#" onclick="return record(' + r.staffId + ')">查看</a>'; }
function sel(attr) { return [].filter.call(document.querySelectorAll('.ck:checked'), function (c) { return c.getAttribute(attr); }).map(function (c) { return Number(c.getAttribute(attr)); }); }
function load() { App.fillTable('t', '/base/staff/staffInfo/listDataExistChange', {page: 1, rows: 100}); }
function done(r) { Staff.show(r); load(); }
function act(u) { App.postJson('/base/staff/staffInfo/' + u, {staffIds: sel('value'), changeType: document.getElementById('ex').checked ? 0 : 1, changeContent: document.getElementById('ct').value}).then(done); }
function rev(u) { App.postJson('/base/staff/staffInfo/' + u, {existChangeReviews: sel('data-review').map(function (i) { return {id: i}; })}).then(done); }
function record(id) { Staff.get('/base/staff/staffInfo/getStaffInfoExistChangeRecord', {staffId: id}).then(function (r) { document.getElementById('h').textContent = JSON.stringify(r.result); }); return false; }
App.postForm('/base/staff/staffInfo/listDataStaffWorkName', {}).then(function (l) { l.forEach(function (n) { document.getElementById('wn').add(new Option(n, n)); }); });
load();
</script>
</body>
</html>
