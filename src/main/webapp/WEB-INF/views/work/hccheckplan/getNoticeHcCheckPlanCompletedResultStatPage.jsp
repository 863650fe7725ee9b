<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>已完成检测（${year} 年）</h2><p>本年 ${currentYearCount} 次，本年超标点 ${currentYearFailCount}，累计 ${totalCount} 次</p>
<table id="t" border="1"><thead><tr><th data-field="checkWorkNo">编号</th><th data-field="checkWorkName">名称</th><th data-field="status">状态</th></tr></thead></table>
<script>App.fillTable('t', '/work/hccheckplan/HcCheckPlan/getHcCheckPlanCompletedResultStatData', {page: 1, rows: 100});</script>
</body>
</html>
