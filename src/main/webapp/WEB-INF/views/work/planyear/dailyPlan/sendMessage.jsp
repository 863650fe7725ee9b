<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>发送提醒</h2>
<p>计划：${fn:escapeXml(plan.planName)}　阶段：${plan.stage}　工作：${fn:escapeXml(planWorkName)}　执行人：${detail.managerId}</p>
<form id="f"><input type="hidden" name="planId" value="${detail.id}"><input type="hidden" name="planWorkName" value="${fn:escapeXml(planWorkName)}"><button>发送提醒</button></form>
<script>PY.form(document.getElementById('f'), '/daily/sendMessage');</script>
</body>
</html>
