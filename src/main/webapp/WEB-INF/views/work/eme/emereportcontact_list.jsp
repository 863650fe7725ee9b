<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>事故上报联系单</h2>
<p><a href="${ctx}/work/eme/emereportcontact/viewadd">新增</a> <a href="${ctx}/work/eme/emereportcontact/emereportcontactexport">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="personName">姓名</th><th data-field="personJob">职务</th><th data-field="personTel">电话</th><th data-field="personCompany">所在单位</th><th data-field="remark">备注</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/eme/emereportcontact/viewedit/' + r.id + '">编辑</a> <a href="#" onclick="return call(\'POST\', \'/work/eme/emereportcontact/del/' + r.id + '\').then(function (d) { show(d, load); })">删除</a>'; }
function load() { App.fillTable('t', '/work/eme/emereportcontact/listData', {page: 1, rows: 50}); }
load();
</script>
</body>
</html>
