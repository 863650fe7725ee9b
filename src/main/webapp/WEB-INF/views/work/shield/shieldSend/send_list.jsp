<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>进行中的防护用品发放</h2>
<a href="${ctx}/work/shield/send/add">新增发放</a> <a href="${ctx}/work/shield/count/send">已完成的发放</a> <a href="${ctx}/work/shield/send/exportList">导出</a>
<table id="t" border="1"><thead><tr><th data-field="sendNo">编号</th><th data-field="workName">工作名称</th><th data-field="sendTime" data-render="d">发放时间</th><th data-field="senderName">发放人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/shield/send/view/' + r.id + '">查看</a> <a href="${ctx}/work/shield/send/edit/' + r.id + '">编辑</a> <a href="${ctx}/work/shield/send/clone/' + r.id + '">复制</a> <a href="${ctx}/work/shield/send/addSimple?id=' + r.id + '">简易登记</a> <a href="#" onclick="return del(\'/work/shield/send/del/' + r.id + '\')">删除</a> <a href="#" onclick="return act(\'/work/shield/send/cancel/' + r.id + '\')">作废</a> <a href="${ctx}/work/shield/send/exportDetail?id=' + r.id + '">导出明细</a>'; }
function load() { App.fillTable('t', '/work/shield/send/listData', {page: 1, rows: 100, status: '${data.status}'}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
