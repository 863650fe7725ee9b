<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>上岗前体检推荐</h2><form id="q"><input name="searchKey" placeholder="姓名"> <button>查询</button> <a href="${ctx}/work/check/recommend/exportBefore">导出</a></form><p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="workNo">工号</th><th data-field="realName">姓名</th><th data-field="orgName">部门</th><th data-field="workName">岗位</th><th data-field="lastCheckTime" data-render="Chk.d">上次体检</th><th data-field="harms">危害因素</th><th data-field="mustChecks">必检项目</th><th data-field="chooseChecks">选检项目</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="#" onclick="App.postForm(\'/work/check/recommend/ignore\', {staffId: ' + r.staffId + ', checkType: \'1\'}).then(Chk.msg).then(load);return false">忽略</a>'; }
function load() { App.fillTable('t', '/work/check/recommend/beforeListData', {rows: 100, searchKey: q.searchKey.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
