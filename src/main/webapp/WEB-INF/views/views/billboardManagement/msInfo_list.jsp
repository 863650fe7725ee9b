<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>管理制度</h2>
<p><input id="k" placeholder="制度名称"> <button onclick="load()">查询</button> <a href="${ctx}/base/ms/info/infoexport">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="infoName">管理制度</th><th data-field="fileNames">附件</th><th data-render="files">附件 id</th>
<th data-field="staffName">更新人</th><th data-field="updateDate">更新时间</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function files(v, r) { return (r.fileIds || []).map(function (id) { return id + ' ' + op('删除', '/base/ms/info/delfile?id=' + r.id + '&fileId=' + id, '确定删除附件？'); }).join('<br>'); }
function ops(v, r) { return link('上传附件', '/base/ms/info/viewfileup/' + r.id); }
function load() { grid('t', '/base/ms/info/listData', {searchKey: document.getElementById('k').value}); }
load();
</script>
</body>
</html>
