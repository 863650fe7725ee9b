<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度计划总结（管理员编辑）</h2>
<p>年度：${fn:escapeXml(planYear.scheduleYear)}　名称：${fn:escapeXml(planYear.planName)}　阶段：${planYear.stage}</p>
<p>内容：${fn:escapeXml(planYear.planContent)}</p>
<p>附件：<c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<p>预算合计：${budgetTotal}<c:if test="${not empty actualTotal}">　实际合计：${actualTotal}</c:if></p>
<form id="f"><input type="hidden" name="id" value="${planYear.id}">
<p>总结 <textarea name="summaryContent">${fn:escapeXml(planYear.summaryContent)}</textarea></p>
<p>附件 id（逗号分隔） <input name="fileId2" value="${fileId2}"></p>
<button data-url="/editsummarydraft">存草稿</button> <button data-url="/editsummary">完成总结</button></form>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerName">负责人</th><th data-field="implStateName">实施状态</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th><th data-render="eops">操作</th></tr></thead></table>
<script>
var f = document.getElementById('f');
function eops(v, r) { return PY.a('填写实际花费', '/expend/vieweditsummary/' + r.id + '?planYearId=' + f.id.value); }
PY.form(f, '/editsummarydraft');
PY.list('dt', '/detail/listDataEdit', {id: f.id.value}); PY.list('et', '/expend/listData', {id: f.id.value});
</script>
</body>
</html>
