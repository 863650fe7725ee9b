<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检报告档案</h2><form id="q">年份 <select name="year"><option value="">全部</option><c:forEach items="${yearList}" var="y"><option>${y}</option></c:forEach></select> 编号 <input name="keyword"> <button>查询</button>
<a href="${ctx}/work/check/staff/newcheck20241015/index">体检人员</a></form><p id="s"></p><table id="t" border="1"><thead><tr><th data-field="reportNo">报告编号</th><th data-field="orgName">机构</th><th data-field="checkYear">年份</th><th data-field="personNum">人数</th><th data-render="lk"></th></tr></thead></table>
<script>
var q = document.getElementById('q');
function lk(v, r) { return '<a href="${ctx}/work/check/newcheck20241015/detail?id=' + r.id + '">查看</a>'; }
function load() { var p = Chk.data(q); p.append('limit', 100); Chk.table('t', '/work/check/newcheck20241015/list', p); }
Chk.get('/work/check/newcheck20241015/statisticsYearNum').then(function (r) { var s = r.data; document.getElementById('s').textContent = '本年报告 ' + s.reportNum + '，人数 ' + s.personNum + '，疑似职业病 ' + s.suspectedNum + '，禁忌证 ' + s.contraindicationNum + '，复查 ' + s.recheckNum; });
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();
</script>
</body>
</html>
