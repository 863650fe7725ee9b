<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>日常工作计划总结（已分解）</h2>
<p>计划：${fn:escapeXml(plan.planName)}　阶段：${plan.stage}　工作：${fn:escapeXml(plan.detail.planWorkName)}　类别：${fn:escapeXml(typeName)}</p>
<p>内容：${fn:escapeXml(plan.detail.workContent)}　计划日期：${fn:escapeXml(plan.detail.planImplDateStr)}　负责人：${fn:escapeXml(managName)}
执行人：<c:forEach items="${executorList}" var="x">${fn:escapeXml(x.executorName)} </c:forEach></p>
<p>计划附件：<c:forEach items="${empty planFileList ? fileList : planFileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<h3>子计划 <a href="${ctx}/work/planyear/daily/oneTouchRemind?id=${plan.detail.id}">一键提醒</a></h3>
<table id="t" border="1"><thead><tr><th data-field="managerName">执行人</th><th data-field="selfPlan.stage">阶段</th><th data-field="implateDateStr">实施日期</th><th data-field="implContent">实施情况</th><th data-render="ops">操作</th></tr></thead></table>
<script>function ops(v, r) { return PY.a('提醒', '/daily/toSendMessage?id=' + r.id + '&planWorkName=' + encodeURIComponent(r.planWorkName || '')); } PY.list('t', '/daily/getChildPlanList', {pid: '${plan.detail.id}'});</script>
<%@ include file="/WEB-INF/views/work/planyear/dailyPlan/summaryForm.jspf" %>
</body>
</html>
