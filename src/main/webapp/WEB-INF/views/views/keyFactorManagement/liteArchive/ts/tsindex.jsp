<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>建设项目职业卫生“三同时”档案</h2>
<p>项目类型：<c:out value="${tsprojecttype}"/>；阶段：<c:out value="${tsprojectPhrase}"/></p>
<form onsubmit="reload();return false"><input name="kw" id="kw" placeholder="项目名称"><button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="title">项目</th><th data-field="tsId">三同时项目</th><th data-field="status">状态</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="../post.jspf" %>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/detail?id=' + r.archiveId + '">详情</a> <a href="' + App.ctx + '/lite/tsarchive/addpage?achiveId=' + r.archiveId
  + '">编辑</a> <button onclick="App.postForm(\'/lite/tsarchive/del\', {archiveId: ' + r.archiveId + '}).then(function(d){alert(d.content);reload()})">删除</button>'; }
function reload() { App.fillTable('t', '/liteArchive/tslistdata', {kw: document.getElementById('kw').value, page: 1, rows: 20}); }
reload();
</script>
</body>
</html>
