<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业禁忌证人员</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="resultInfo">疾病/说明</th><th data-field="diseaseName">职业病</th><th data-field="isProcess">已处理</th><th data-render="lk"></th></tr></thead></table>
<script>function lk(v, r) { return '<a href="${ctx}/work/check/data/result/sd/view?resultId=' + r.resultId + '&fromPage=count">查看</a>'; }
App.fillTable('t', '/work/check/data/result/listOCData', {rows: 100, endTime1: '${endTime}'});</script>
</body>
</html>
