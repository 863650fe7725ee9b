<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测与评价结果上报</h2><p><a href="${ctx}/work/hccheckplan/HcCheckPlan/getAddHcCheckResultReportPage">新增上报</a> <a href="${ctx}/work/hccheckplan/HcCheckPlan/getHcCheckPlanCompletedForHcCheckReport">已完成清单</a></p><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-field="checkOrgName">检测工作</th><th data-field="checkDate">检测时间</th><th data-field="reportFileIds">报告文件</th><th data-render="ops">操作</th></tr></thead></table>
<script>var B = '/work/hccheckplan/HcCheckPlan/';
function ops(v, r) { return '<a href="${ctx}' + B + 'getUpdateHcCheckResultReportPage?reportId=' + r.id + '">修改</a> <a href="${ctx}' + B + 'getViewHcCheckResultReportPage?reportId=' + r.id + '">查看</a> <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function del(id) { fetch('${ctx}' + B + 'deleteHcCheckResultReportSubmit?id=' + id, {headers: {Accept: 'application/json'}}).then(function (r) { return r.json(); }).then(H.show).then(load); return false; }
function load() { H.getTable('t', B + 'getHcCheckResultReportData', {page: 1, rows: 100}); }
load();</script>
</body>
</html>
