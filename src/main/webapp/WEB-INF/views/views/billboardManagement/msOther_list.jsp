<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>其他管理文件</h2>
<p><input id="k" placeholder="名称"> <button onclick="load()">查询</button> <a href="${ctx}/base/ms/other/toEdit">新增</a> <a href="${ctx}/base/ms/other/otherExport">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="infoName">管理文件名称</th><th data-field="fileId">附件 id</th><th data-field="updateName">更新人</th>
<th data-field="updateDate">更新时间</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return link('编辑', '/base/ms/other/toEdit?id=' + r.id) + ' ' + op('删除', '/base/ms/other/delete?id=' + r.id, '确定删除？', 'GET'); }
function load() { grid('t', '/base/ms/other/listData', {searchKey: document.getElementById('k').value}); }
load();
</script>
</body>
</html>
