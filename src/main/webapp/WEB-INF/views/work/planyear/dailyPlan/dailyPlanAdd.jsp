<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>日常工作计划</h2>
<form id="f"><input type="hidden" name="id" value="${plan.id}">
<p>计划名称 <input name="planName" value="${fn:escapeXml(plan.planName)}"> 工作名称 <input name="detail.planWorkName" value="${fn:escapeXml(plan.detail.planWorkName)}"></p>
<p>工作类别（模块 id） <input name="detail.bussnissModularId" value="${plan.detail.bussnissModularId}"> 子类别 <input name="detail.workSubtype" value="${plan.detail.workSubtype}"></p>
<p>工作内容 <textarea name="detail.workContent">${fn:escapeXml(plan.detail.workContent)}</textarea></p>
<p>计划日期（yyyy-MM-dd至yyyy-MM-dd） <input name="detail.planImplDateStr" value="${fn:escapeXml(plan.detail.planImplDateStr)}"></p>
<p>负责人（员工 id） <input name="detail.managerId" value="${plan.detail.managerId}"> ${fn:escapeXml(managName)}
分解 <select name="detail.decomposeStatus"><option value="1">否</option><option value="2" ${plan.detail.decomposeStatus == 2 ? 'selected' : ''}>是</option></select>
执行人 id（逗号分隔） <input name="detail.executorIds" value="${plan.detail.executorIds}"> <c:forEach items="${executorList}" var="x">${fn:escapeXml(x.executorName)} </c:forEach></p>
<p>附件 id（逗号分隔） <input name="fileId2" value="${fileId2}"> <c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<button name="stage" value="1">存草稿</button> <button name="stage" value="2">提交计划</button></form>
<script>var f = document.getElementById('f'); PY.form(f, '/daily/planSave', function (r) { f.id.value = r.result.id; });</script>
</body>
</html>
