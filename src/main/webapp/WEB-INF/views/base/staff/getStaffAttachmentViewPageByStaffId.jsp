<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>附件</h2><a href="${P}/addStaffAttachmentPage?staffInfoId=${param.staffInfoId}">新增</a><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="attachmentName">名称</th><th data-field="fileId">文件id</th><th data-field="remark">备注</th><th data-render="ops">操作</th></tr></thead></table>
<script>function ops(v, r) { return '<a href="${P}/editStaffAttachmentPage?id=' + r.id + '">编辑</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function load() { App.fillTable('t', '/base/staff/staffInfo/getStaffAttachmentData', {staffInfoId: '${param.staffInfoId}', page: 1, rows: 100}); }
function del(id) { App.postForm('/base/staff/staffInfo/deletStaffAttachmentById', {id: id}).then(function (r) { Staff.show(r); load(); }); return false; }
load();</script>
</body>
</html>
