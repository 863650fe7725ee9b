<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测与评价结果上报（含作废）</h2><p><a href="${ctx}/work/hccheckplan/HcCheckPlan/exportHcCheckPlanReportResultStatData">导出</a></p>
<table id="t" border="1"><thead><tr><th data-field="id">序号</th><th data-field="checkOrgName">检测工作</th><th data-field="checkDate">检测时间</th><th data-field="isValid">有效</th></tr></thead></table>
<script>H.getTable('t', '/work/hccheckplan/HcCheckPlan/getHcCheckPlanReportResultStatData', {page: 1, rows: 100});</script>
</body>
</html>
