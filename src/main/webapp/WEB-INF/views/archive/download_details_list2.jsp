<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${archive.title} 下载详情</h2>
<p>最近生成任务：${gener.id}（状态 ${gener.status}）</p>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="staffName">人员</th><th data-field="docFileId">文件</th></tr></thead></table>
<form method="post" action="${ctx}/archive/doc6/down/all/${id}/${gener.id}"><button>全部下载</button></form>
<form method="post" action="${ctx}/archive/doc6/down/one/all/${id}/${gener.id}"><button>单人档案下载</button></form>
<script>App.fillTable('t', '/archive/doc6/down/list2/${id}/${archive.docParamValue}');</script>
</body>
</html>
