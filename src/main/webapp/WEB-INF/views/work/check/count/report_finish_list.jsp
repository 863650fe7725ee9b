<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>已完成的上报</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="checkName">体检</th><th data-field="reportTime" data-render="Chk.d">上报时间</th><th data-field="suspectedCount">疑似</th><th data-field="sureCount">确诊</th><th data-field="createByName">编制人</th></tr></thead></table>
<script>App.fillTable('t', '/work/check/diseaser/report/listData', {rows: 100, status: 1});</script>
</body>
</html>
