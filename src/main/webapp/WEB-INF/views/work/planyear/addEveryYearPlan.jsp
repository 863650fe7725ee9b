<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度工作计划</h2>
<form id="f"><input type="hidden" name="id" value="${py.id}"><input type="hidden" name="orgId" value="${py.orgId}">
<p>年度 <select name="scheduleYear"><c:forEach items="${years}" var="y"><option ${py.scheduleYear == y ? 'selected' : ''}>${y}</option></c:forEach></select>
名称 <input name="planName" value="${fn:escapeXml(py.planName)}"></p>
<p>内容 <textarea name="planContent">${fn:escapeXml(py.planContent)}</textarea></p>
<button name="stage" value="1">存草稿</button> <button name="stage" value="2">提交计划</button></form>
<p><a href="${ctx}/work/planyear/addPlanWorkDetail?planId=${py.id}">新增工作</a> <a href="${ctx}/work/planyear/addPlanWorkExpend?planId=${py.id}">新增预算</a>
<a href="#" onclick="return PY.run(delPlan)">删除本计划</a></p>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerId">负责人</th><th data-field="decomposeStatus">分解</th><th data-field="dataStatus">变更</th><th data-field="implResult">实施结果</th><th data-render="dops">操作</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th><th data-field="dataStatus">变更</th><th data-render="eops">操作</th></tr></thead></table>
<script>
var f = document.getElementById('f'), pid = f.id.value;
var delPlan = PY.act('', '/deleteEveryYearPlan', {id: pid}) && window.__pyAct.length - 1;
function dops(v, r) { return PY.a('编辑', '/editPlanWorkDetail?id=' + r.id) + ' ' + PY.act('删除', '/deletePlanWorkDetailSubmit', {id: r.id, planId: pid}) + ' ' + PY.a('分解情况', '/getChildrenPlanWorkDetail?id=' + r.id + '&planId=' + pid) + ' ' + PY.a('移交', '/toPlanWorkTransferRecordPage?id=' + r.id + '&planId=' + pid); }
function eops(v, r) { return PY.a('编辑', '/editPlanWorkExpend?id=' + r.id) + ' ' + PY.act('删除', '/deletePlanYearExpendSubmit', {id: r.id, planId: pid}) + ' ' + PY.a('分解情况', '/getChildrenPlanWorkExpend?id=' + r.id + '&planId=' + pid); }
function reload() { PY.list('dt', '/planYearDetailListData', {id: pid}); PY.list('et', '/planYearExpendListData', {id: pid}); }
PY.form(f, '/updatePlanYearSubmitById', reload);
reload();
</script>
</body>
</html>
