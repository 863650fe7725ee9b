<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案子项 ${fileNameId} 的年度条目</h2>
<p><c:if test="${fileNameId >= 301 && fileNameId <= 304 || fileNameId >= 501 && fileNameId <= 507}"><a href="${ctx}/liteArchive/itemChild/itemsFilesDownload?itemId=${itemId}">下载子项文件</a> </c:if><a href="${ctx}/liteArchive/itemChild/itemsFilesTemplateDownload?fileNameId=${fileNameId}">下载模板</a>
<c:if test="${fileNameId >= 301 && fileNameId <= 304 || fileNameId >= 501 && fileNameId <= 507}">
<button onclick="App.postForm('/liteArchive/itemChild/getDoc${fn:substring(fileNameId, 0, 1)}_${fileNameId}${fileNameId == 501 || fileNameId == 503 ? '_V314' : ''}', {itemId: '${itemId}', fileNameId: '${fileNameId}', liteArchiveId: '${liteArchiveId}'}).then(function(d){document.getElementById('m').textContent=JSON.stringify(d);reload()})">从系统数据生成</button></c:if></p>
<table id="t" border="1"><thead><tr><th data-field="year">年度</th><th data-field="fileIds">文件</th><th data-field="referFileIds">生成文件</th><th data-render="ops">操作</th></tr></thead></table>
<form onsubmit="return send('/liteArchive/itemChild/delfile', this)">条目 id <input name="id"> 文件 id <input name="fileId"><button>删除文件</button></form>
<%@ include file="post.jspf" %>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/itemChild/fileUp?id=' + r.id + '&fileIds=' + encodeURIComponent(r.fileIds || '') + '">上传</a> <a href="' + App.ctx + '/liteArchive/itemChild/childFilesDownload?id=' + r.id + '">下载</a>'
  + (r.fileIds ? ' <a href="' + App.ctx + '/liteArchive/itemChild/downMoreFile?fileNameId=${fileNameId}&fileIds=' + r.fileIds + '">批量下载</a>' : ''); }
function reload() { App.fillTable('t', '/liteArchive/itemChild/childrenData', {itemId: '${itemId}', page: 1, rows: 20}); }
reload();
</script>
</body>
</html>
