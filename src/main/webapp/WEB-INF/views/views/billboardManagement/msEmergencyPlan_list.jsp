<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>应急预案</h2>
<p><input id="k" placeholder="名称"> <button onclick="load()">查询</button> <a href="${ctx}/base/ms/emergencyplan/viewadd">新增</a> <a href="${ctx}/base/ms/emergencyplan/emergencyplanexport">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="emergencyName">名称</th><th data-field="typeName">类型</th><th data-field="fileIds">附件 id</th><th data-field="staffName">更新人</th>
<th data-field="updateDate">更新时间</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return link('编辑', '/base/ms/emergencyplan/viewedit/' + r.id) + ' ' + op('删除', '/base/ms/emergencyplan/del/' + r.id, '确定删除？'); }
function load() { grid('t', '/base/ms/emergencyplan/listData', {searchKey: document.getElementById('k').value}); }
load();
</script>
</body>
</html>
