<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>${isThirdParty ? '外来人员' : '本企业人员'}</h2>
<p>辐射异常单位：${isAbnormalRadiation}；存在放射性：${isExistRadioactivity}；合规企业：${isCompliance}；华东：${isHuaDong}</p>
<form id="q"><input type="hidden" name="isThirdParty" value="${isThirdParty}"><input type="hidden" name="outsource" value="${outsource}">
<input name="searchKey" placeholder="姓名/身份证号"> 部门 <select name="orgId" id="org"><option value="">全部</option></select>
岗位 <select name="workRoleInfoId"><option value="">全部</option><c:forEach items="${workRoleInfos}" var="w"><option value="${w.id}" ${w.id == workId ? 'selected' : ''}>${fn:escapeXml(w.workName)}</option></c:forEach></select>
状态 <select name="workStatus"><option value="">全部</option><option value="1">在岗</option><option value="2">离岗</option><option value="3">伤病/休假</option></select>
<button>查询</button> 共 <b id="count"></b> 人</form>
<p><a href="${P}/addStaffInfoPage?isThirdParty=${isThirdParty}&outsource=${outsource}">新增</a> | <a href="${P}/getStaffHeaderSetPage?isThirdParty=${isThirdParty}">列设置</a>
| <a href="${P}/getStaffInfoListDataPage?isThirdParty=${isThirdParty}&outsource=${outsource}">按列设置显示</a> | <a href="${P}/getStaffSearchDivPage?isSeniorSearch=true">高级检索</a>
| <a href="${P}/gotoImportStaffPage?isThirdParty=${isThirdParty}">导入</a> | <a href="${P}/getImportStaffPage?isThirdParty=${isThirdParty}&outsource=${outsource}">导入格式检查</a>
| <a href="${P}/batchStaffWork?type=1">批量转岗</a> | <a href="${P}/batchStaffWork?type=2">批量离岗</a> | <a href="${P}/getChangeRadiation">放射人员变更</a> | <a href="${P}/getChangeNonRadiation">非放射人员变更</a></p>
<p>导出：<a href="${P}/exportStaffInfos?isThirdParty=${isThirdParty}&outsource=${outsource}">按列设置</a> | <a href="${P}/exportStaffInfoList?isThirdParty=${isThirdParty}">人员信息列表</a>
| <a href="${P}/exportAllStaffList?isThirdParty=${isThirdParty}">简表</a> | <a href="${P}/exportAllStaffListZJ?isThirdParty=${isThirdParty}">模版格式</a> | <a href="${P}/exportBlankTemplateZJ?isThirdParty=${isThirdParty}">空白模版</a></p>
<p>删除原因 <input id="reason"> <button onclick="delSel()">删除所选</button> <a href="#" onclick="return records()">删除记录</a> <a href="#" onclick="return others()">外来单位</a></p>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-render="ck"></th><th data-field="realName">姓名</th><th data-field="idCard">身份证号</th><th data-field="orgName">部门</th>
<th data-field="workName">岗位</th><th data-field="workStatus">状态</th><th data-field="otherCompany">所属单位</th><th data-render="ops">操作</th></tr></thead></table>
<table id="r" border="1"><thead><tr><th data-field="staffName">已删除人员</th><th data-field="deleteReason">原因</th></tr></thead></table>
<script type="application/json" id="orgs">${organizationListJson}</script>
<script>
var q = document.getElementById('q');
JSON.parse(document.getElementById('orgs').textContent || '[]').forEach(function (o) { document.getElementById('org').add(new Option(o.organizationName, o.id)); });
function ck(v, r) { return '<input type="checkbox" class="ck" value="' + r.id + '">'; }
function ops(v, r) { return '<a href="${P}/getStaffInfoViewPageById?staffId=' + r.id + '">查看</a> <a href="${P}/editStaffInfoPage?isThirdParty=${isThirdParty}&id=' + r.id + '">编辑</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function params() { var p = {}; new FormData(q).forEach(function (v, k) { if (v !== '') p[k] = v; }); return p; }
function load() { var p = params(); p.page = 1; p.rows = 100; App.fillTable('t', '/base/staff/staffInfo/listData', p); Staff.get('/base/staff/staffInfo/getStaffCount', params()).then(function (r) { document.getElementById('count').textContent = r.result; }); }
function done(r) { Staff.show(r); load(); }
function del(id) { App.postForm('/base/staff/staffInfo/deleteStaffInfoById', {staffInfoId: id, deleteReason: document.getElementById('reason').value}).then(done); return false; }
function delSel() { var b = new URLSearchParams(); document.querySelectorAll('.ck:checked').forEach(function (c) { b.append('staffInfoIds[]', c.value); }); b.append('deleteReason', document.getElementById('reason').value); App.postForm('/base/staff/staffInfo/deleteStaffInfosById', b).then(done); }
function records() { Staff.table('r', '/base/staff/staffInfo/getOperateRecords', {page: 1, rows: 100}); return false; }
function others() { Staff.get('/base/staff/staffInfo/getOtherCompany').then(function (r) { document.getElementById('m').textContent = (r.data || []).join('、'); }); return false; }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
