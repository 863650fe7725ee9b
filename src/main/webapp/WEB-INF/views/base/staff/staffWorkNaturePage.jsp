<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>作业性质</h2><c:set var="d" value="${data}"/>
<form id="f"><input type="hidden" name="id" value="${d.id}"><input type="hidden" name="staffId" value="${d.staffId}">
性质 <select name="nature"><option value="1">放射作业</option><option value="2" ${d.nature == 2 ? 'selected' : ''}>特种作业</option><option value="3" ${d.nature == 3 ? 'selected' : ''}>特殊工种</option></select>
放射 <select name="radiationWork"><c:forEach items="${radiationTypeParamGroup}" var="p"><option value="${p.paramCode}">${p.paramName}</option></c:forEach></select>
特种 <select name="particularWork"><c:forEach items="${specialOperationsParam}" var="p"><option value="${p.paramCode}">${p.paramName}</option></c:forEach></select>
特殊 <select name="specialWork"><c:forEach items="${specialWorkParam}" var="p"><option value="${p.paramCode}">${p.paramName}</option></c:forEach></select>
证号 <input name="certificateNo" value="${d.certificateNo}"> <input type="hidden" name="isWork" value="${d.isWork}"> <button>保存</button></form><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="natureName">性质</th><th data-field="workType">类别</th><th data-render="ops">操作</th></tr></thead></table>
<script>function ops(v, r) { return '<a href="${P}/workNatureEdit?id=' + r.id + '">编辑</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function load() { App.fillTable('t', '/base/staff/staffInfo/getWorkNatureListData', {staffId: '${d.staffId}', page: 1, rows: 100}); }
function del(id) { Staff.get('/base/staff/staffInfo/deleteWorkNature', {id: id}).then(function (r) { Staff.show(r); load(); }); return false; }
Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/workNatureSave', load); load();</script>
</body>
</html>
