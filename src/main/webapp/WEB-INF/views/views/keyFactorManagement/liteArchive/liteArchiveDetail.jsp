<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${title} ${archiveYear} ${info} ${complianceCompleteStatus}</h2>
<p>可编辑：${archiveEditSec}；档案4附加：<c:out value="${archive4ExtraModel}"/></p>
<c:choose><c:when test="${not empty liteArchivePersonal}">
<p>档案号 ${liteArchivePersonal.docNo}，存放 ${liteArchivePersonal.storageLocation}，附件 ${liteArchivePersonal.fileIds}</p>
<form onsubmit="return send('/liteArchive/fileUpPersonal', this)"><input type="hidden" name="id" value="${id}">附件 id <input name="fileId2"><button>添加附件</button></form>
<form onsubmit="return send('/liteArchive/delPersonalfile', this)"><input type="hidden" name="id" value="${id}">附件 id <input name="fileId"><button>删除附件</button></form>
</c:when><c:otherwise>
<button onclick="App.postForm('/liteArchive/updateCreateFile', {liteArchiveId: '${liteArchive.id}'}).then(function(d){alert(d.result || d.content);reload()})">更新生成项</button>
<table id="t" border="1"><thead><tr><th data-field="fileNameId">子项</th><th data-field="fileName">名称</th><th data-field="fileIds">文件</th><th data-field="storageLocation">存放位置</th><th data-field="dataState">状态</th><th data-render="ops">操作</th></tr></thead></table>
<form id="af" onsubmit="return send('/liteArchive/updateArchiveFiles', this)"><input type="hidden" name="archiveId" value="${liteArchive.id}">子项 <input name="fileNameId"> 文件 id <input name="fileIds"><button>归档文件</button></form>
<form onsubmit="return send('/liteArchive/updateStorageLocation', this)"><input type="hidden" name="liteArchiveId" value="${liteArchive.id}">子项 <input name="fileNameId"> 位置 <input name="storageLocation"><button>登记存放位置</button></form>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/itemChild/itemChildListPage?fileNameId=' + r.fileNameId + '&liteArchiveId=${liteArchive.id}' + (r.itemId ? '&itemId=' + r.itemId : '') + '">年度条目</a>'
  + ' <a href="#" onclick="return arc(\'' + r.fileNameId + '\', \'' + (r.fileIds || '') + '\')">归档文件</a>'; }
<%-- updateArchiveFiles 以所给文件 id 替换子项的：归档表单从该行已存的 id 开始，新文件加在其后 --%>
function arc(n, ids) { var f = document.getElementById('af'); f.fileNameId.value = n; f.fileIds.value = ids; return false; }
function reload() { App.fillTable('t', '/liteArchive/detailData.json', {id: '${liteArchive.id}', iscompliance: '${iscompliance}', page: 1, rows: 50}); }
reload();
</script></c:otherwise></c:choose>
<%@ include file="post.jspf" %>
</body>
</html>
