<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训服务中的本企业培训数据</h2>
<form id="q">姓名/课程 <input name="keyword"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="courseName">课程</th><th data-field="trainHours">学时</th><th data-field="trainDate" data-render="d">日期</th><th data-field="score">成绩</th><th data-render="ops">操作</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function ops(v, r) { return '<a href="${ctx}/work/train/data/detail?id=' + r.id + '">详情</a>'; }
function load() { getTable('t', '/work/train/data/listData', {page: 1, limit: 100, keyword: document.getElementById('q').keyword.value}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
