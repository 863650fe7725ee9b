<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度工作计划变更</h2>
<p>年度：${fn:escapeXml(py.scheduleYear)}　名称：${fn:escapeXml(py.planName)}　阶段：${py.stage}　编制人：${fn:escapeXml(py.staffName)}</p>
<p>内容：${fn:escapeXml(py.planContent)}</p><p>总结：${fn:escapeXml(py.summaryContent)}</p>
<form id="f"><input type="hidden" name="id" value="${py.id}">
<p>变更说明 <textarea name="planContent">${fn:escapeXml(py.planContent)}</textarea></p>
<button name="changeStatus" value="1">保存</button> <button name="changeStatus" value="2">提交变更</button></form>
<p><a href="${ctx}/work/planyear/addPlanWorkDetail?planId=${py.id}&dataStatus=2">新增工作</a> <a href="${ctx}/work/planyear/addPlanWorkExpend?planId=${py.id}&dataStatus=2">新增预算</a></p>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerId">负责人</th><th data-field="decomposeStatus">分解</th><th data-field="dataStatus">变更</th><th data-field="implResult">实施结果</th><th data-render="dops">操作</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th><th data-field="dataStatus">变更</th><th data-render="eops">操作</th></tr></thead></table>
<script>
var f = document.getElementById('f'), pid = f.id.value;
function dops(v, r) { return r.dataStatus == 3 ? '已删除' : PY.a('编辑', '/editPlanWorkDetailChange?id=' + r.id) + ' ' + PY.act('删除', '/deletePlanWorkDetailSubmit', {id: r.id, planId: pid, dataStatus: 2}); }
function eops(v, r) { return r.dataStatus == 3 ? '已删除' : PY.a('编辑', '/editPlanWorkExpendChange?id=' + r.id) + ' ' + PY.act('删除', '/deletePlanYearExpendSubmit', {id: r.id, planId: pid, dataStatus: 2}); }
function reload() { PY.list('dt', '/planYearDetailListDataChange', {id: pid}); PY.list('et', '/planYearExpendListDataChange', {id: pid}); }
PY.form(f, '/updateChangePlanYearSubmitById', reload);
reload();
</script>
</body>
</html>
