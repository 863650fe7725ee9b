<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<p id="m"></p><a href="${ctx}/work/check/diseaser/add">新增</a> <a href="${ctx}/work/check/diseaser/export">导出</a><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="staffWorkNo">工号</th><th data-field="checkDeptName">部门</th><th data-field="checkWorkName">岗位</th><th data-field="diagnosedTime" data-render="Chk.d">诊断时间</th><th data-field="diseaseName">职业病</th><th data-field="dealTypeInfo">处理</th><th data-field="isSureName">落实</th><th data-render="ops">操作</th></tr></thead></table><h3>监管视图</h3><table id="s" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="diseaseName">职业病</th><th data-field="detailCount">明细</th><th data-render="sv"></th></tr></thead></table>
<script>
function ops(v, r) { var u = '${ctx}/work/check/diseaser/'; return '<a href="' + u + 'view/' + r.id + '">查看</a> <a href="' + u + 'edit/' + r.id + '">编辑</a> <a href="#" onclick="Chk.del(\'/work/check/diseaser/del/' + r.id + '\').then(load);return false">删除</a>'; }
function sv(v, r) { return '<a href="${ctx}/work/check/diseaser/view/supervise/' + r.id + '">查看</a>'; }
function load() { App.fillTable('t', '/work/check/diseaser/listData', {rows: 100}); App.fillTable('s', '/work/check/diseaser/listSuperviseData', {rows: 100}); }
load();
</script>
</body>
</html>
