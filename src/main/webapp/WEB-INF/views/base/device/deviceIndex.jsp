<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>设备设施（按年）</h2>
<table id="t" border="1"><thead><tr><th data-field="years">年份</th><th data-field="deviceNum">设备数</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/device/index/detail?years=' + r.years + '">查看</a>'; }
App.fillTable('t', '/device/yearData', {page: 1, rows: 50});
</script>
</body>
</html>
