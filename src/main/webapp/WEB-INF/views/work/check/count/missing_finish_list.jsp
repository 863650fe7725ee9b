<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>缺检</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="workName">名称</th><th data-field="checkDate" data-render="Chk.d">体检时间</th><th data-field="checkTypeNames">监护种类</th><th data-field="statusName">状态</th><th data-render="who">人员</th></tr></thead></table>
<script>function who(v, r) { return '<a href="${ctx}/work/check/count/confirmationInfo?checkId=' + r.id + '&confirmationType=3">疑似职业病</a> <a href="${ctx}/work/check/count/confirmationInfo?checkId=' + r.id + '&confirmationType=4">禁忌证</a>'; }
App.fillTable('t', '/work/check/listData', {rows: 100, status: 1});</script>
</body>
</html>
