<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>劳动者科普学习档案</h2>
<form id="q">姓名 <input name="staffName"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="studyNum">学习次数</th><th data-field="integral">积分</th><th data-field="studyTime" data-render="d">最近学习</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/crop/wqxx/integral/staffStudyDetailsPage?userId=' + r.userId + '">学习记录</a>'; }
function load() { getTable('t', '/crop/wqxx/integral/getStaffStudyPageData', {page: 1, limit: 50, staffName: q.staffName.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
