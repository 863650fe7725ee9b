<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>异常人员</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="examResult" data-render="Chk.exam">结论</th><th data-field="resultInfo">说明</th><th data-field="dealInfo">处理</th></tr></thead></table>
<script>App.fillTable('t', '/work/check/data/result/listData', {rows: 100, year: new Date().getFullYear()});</script>
</body>
</html>
