<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>（疑似）职业病人上报</h2><a href="${ctx}/work/check/diseaser/report/add">新增</a> <a href="${ctx}/work/check/diseaser/report/export">导出已完成</a><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="checkName">体检</th><th data-field="checkDate" data-render="Chk.d">体检时间</th><th data-field="reportTime" data-render="Chk.d">上报时间</th><th data-field="suspectedCount">疑似</th><th data-field="sureCount">确诊</th><th data-field="createByName">编制人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { var u = '${ctx}/work/check/diseaser/report/'; return '<a href="' + u + 'view?id=' + r.id + '">查看</a> <a href="' + u + 'edit?id=' + r.id + '">编辑</a> <a href="#" onclick="Chk.del(\'/work/check/diseaser/report/del/' + r.id + '\').then(load);return false">删除</a>'; }
function load() { App.fillTable('t', '/work/check/diseaser/report/listData', {rows: 100}); }
load();
</script>
</body>
</html>
