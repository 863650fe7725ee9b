<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度计划（总结已完成）</h2>
<p>年度：${fn:escapeXml(planYear.scheduleYear)}　名称：${fn:escapeXml(planYear.planName)}　阶段：${planYear.stage}</p>
<p>内容：${fn:escapeXml(planYear.planContent)}</p>
<p>附件：<c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<p>预算合计：${budgetTotal}<c:if test="${not empty actualTotal}">　实际合计：${actualTotal}</c:if></p>
<p>总结：${fn:escapeXml(planYear.summaryContent)}</p><a href="${ctx}/work/planyear/summaryexport/${planYear.id}">导出 Word</a>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerName">负责人</th><th data-field="implStateName">实施状态</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th></tr></thead></table>
<script>PY.list('dt', '/detail/listData', {id: '${planYear.id}'}); PY.list('et', '/expend/listData', {id: '${planYear.id}'});</script>
</body>
</html>
