<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>本企业工作经历</h2><a href="${P}/addLocalStaffWorkRolePage?staffInfoId=${param.staffInfoId}">新增</a><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="status">状态</th><th data-field="beginTime" data-render="d">上岗</th><th data-field="leaveTime" data-render="d">离岗</th><th data-render="ops">操作</th></tr></thead></table>
<script>function d(v) { return v ? new Date(v).toLocaleDateString() : ''; }
function ops(v, r) { return '<a href="${P}/editLocalStaffWorkRolePage?staffWorkRoleId=' + r.id + '">编辑</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function load() { App.fillTable('t', '/base/staff/staffInfo/getLocalStaffWorkRoleData', {staffInfoId: '${param.staffInfoId}', page: 1, rows: 100}); }
function del(id) { App.postForm('/base/staff/staffInfo/deleteStaffWorkRoleById', {staffWorkRoleId: id}).then(function (r) { Staff.show(r); load(); }); return false; }
load();</script>
</body>
</html>
