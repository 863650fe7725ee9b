<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>疑似职业病待诊断</h2><form id="q"><input name="searchKey" placeholder="姓名"> <button>查询</button></form><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="diseaseName">疑似职业病</th><th data-render="ops"></th></tr></thead></table>
<script>var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/work/check/disease/process/staff?staffId=' + r.staffId + '&checkId=' + r.checkId + '">诊断</a>'; }
function load() { App.fillTable('t', '/work/check/disease/process/listData', {rows: 100, searchKey: q.searchKey.value}); } q.onsubmit = function (e) { e.preventDefault(); load(); }; load();</script>
</body>
</html>
