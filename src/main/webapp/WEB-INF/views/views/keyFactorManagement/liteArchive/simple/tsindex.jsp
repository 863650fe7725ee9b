<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时档案（简易版）</h2>
<form onsubmit="reload();return false"><input id="kw" placeholder="项目名称"> <select id="finish"><option value="">全部</option><option value="true">已完成</option><option value="false">未完成</option></select><button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="title">项目</th><th data-field="finish">完成</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="' + App.ctx + '/liteArchive/detail?id=' + r.archiveId + '&iscompliance=${iscompliance}">详情</a>'; }
function reload() { App.fillTable('t', '/liteArchive/simple/tslistdata', {kw: document.getElementById('kw').value, finish: document.getElementById('finish').value, iscompliance: '${iscompliance}', page: 1, rows: 20}); }
reload();
</script>
</body>
</html>
