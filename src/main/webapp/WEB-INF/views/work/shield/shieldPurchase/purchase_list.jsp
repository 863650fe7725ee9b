<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>进行中的防护用品采购</h2>
<a href="${ctx}/work/shield/purchase/add">新增采购</a> <a href="${ctx}/work/shield/count/purchase">已完成的采购</a>
<table id="t" border="1"><thead><tr><th data-field="buyNo">编号</th><th data-field="buyName">工作名称</th><th data-field="buyDate" data-render="d">采购时间</th><th data-field="managerName">负责人</th><th data-field="buyCost">采购费用</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/shield/purchase/view/' + r.id + '?fromPage=list">查看</a> <a href="${ctx}/work/shield/purchase/edit/' + r.id + '">编辑</a> <a href="#" onclick="return del(\'/work/shield/purchase/del/' + r.id + '\')">删除</a> <a href="#" onclick="return act(\'/work/shield/purchase/cancel/' + r.id + '\')">作废</a> <a href="${ctx}/work/shield/purchase/exportDetail?id=' + r.id + '">导出明细</a>'; }
function load() { App.fillTable('t', '/work/shield/purchase/listData', {page: 1, rows: 100, status: '${data.status}'}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
