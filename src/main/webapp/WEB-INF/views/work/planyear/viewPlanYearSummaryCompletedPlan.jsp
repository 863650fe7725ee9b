<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>已完成年度计划：计划</h2>
<p>年度：${fn:escapeXml(py.scheduleYear)}　名称：${fn:escapeXml(py.planName)}　阶段：${py.stage}　编制人：${fn:escapeXml(py.staffName)}</p>
<p>内容：${fn:escapeXml(py.planContent)}</p><p>总结：${fn:escapeXml(py.summaryContent)}</p>
<p><a href="?tab=plan&id=${py.id}">计划</a> <a href="?tab=change&id=${py.id}">变更</a> <a href="?id=${py.id}">总结</a></p>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerId">负责人</th><th data-field="decomposeStatus">分解</th><th data-field="dataStatus">变更</th><th data-field="implResult">实施结果</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th><th data-field="dataStatus">变更</th></tr></thead></table>
<script>PY.list('dt', '/planYearDetailListData', {id: '${py.id}'}); PY.list('et', '/planYearExpendListData', {id: '${py.id}'});</script>
</body>
</html>
