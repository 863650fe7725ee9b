<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>应急职能部门</h2>
<form id="fu">职能部门文件：${fn:escapeXml(emeRescueDept.fileName)} <input type="hidden" name="id" value="${emeRescueDept.id}">文件 id <input name="fileid" size="5"> <button>上传</button></form>
<p><a href="${ctx}/work/eme/emerescuedept/viewadd?deptId=${emeRescueDept.id}">新增</a> <a href="${ctx}/work/eme/emerescuedept/emerescuedeptexport?deptId=${emeRescueDept.id}">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="fullName">部门</th><th data-field="duty">职能职责</th><th data-field="realName">负责人</th><th data-field="jobTitle">公司职务</th><th data-field="phone">电话</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/eme/emerescuedept/viewedit/' + r.id + '">编辑</a> <a href="#" onclick="return call(\'POST\', \'/work/eme/emerescuedept/del/' + r.id + '\').then(function (d) { show(d, load); })">删除</a>'; }
function load() { App.fillTable('t', '/work/eme/emerescuedept/listData', {deptId: '${emeRescueDept.id}', page: 1, rows: 50}); }
submitForm(document.getElementById('fu'), '/work/eme/emerescuedept/fileup', function () { location.reload(); });
load();
</script>
</body>
</html>
