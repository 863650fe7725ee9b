<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>综合风险评估报告</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>本年报告 #${reportInfo.id}，本年自查 #${selfJudge.id}
<a href="#" onclick="return getJson('/base/classificationSelfAssessment/report/getSelfStaffInfo', {reportId: ${reportInfo.id}})">联系人</a></p>
<form onsubmit="return post('/base/classificationSelfAssessment/report/saveSelfReportStaffInfo', formData(this))"><input type="hidden" name="id" value="${reportInfo.id}">
联系人 <input name="selfStaffName"> 电话 <input name="phoneNumber"> <button>保存联系人</button></form>
<table id="t" border="1"><thead><tr><th data-field="reportInfo.reportYear">年度</th><th data-field="reportInfo.reportFromYear">类型（1 年度 2 变更）</th>
<th data-field="reportInfo.changeReason">变更原因</th><th data-field="reportInfo.status">状态（1 草稿 2 已提交 3 退回 4 不合格）</th><th data-field="selfJudge.status">自查状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var B = '/base/classificationSelfAssessment/report/';
function ops(v, r) { return '<a href="${ctx}' + B + 'updatePage?id=' + r.id + '">编辑</a> <a href="${ctx}' + B + 'viewPage?id=' + r.id + '">查看</a> <a href="${ctx}' + B + 'exportPdfById?reportId=' + r.id + '">导出PDF</a>'
  + ' <a href="#" onclick="post(B + \'deleteSelfReport\', {id: ' + r.id + '}); load(); return false">删除</a> <a href="#" onclick="change(' + r.id + '); return false">变更</a>'; }
function change(id) { var c = prompt('变更原因（1 评估报告变更 2 自查变更，可多选如 1,2）'); if (c) App.postForm(B + 'saveSelfReportChangeReason', {id: id, changeReason: c}).then(say).then(load); }
function load() { App.fillTable('t', B + 'listPageData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
