<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>编辑工作计划</h2>
<form id="f"><input type="hidden" name="id" value="${planYearDetail.id}">
<input type="hidden" name="details" value="${fn:escapeXml(param.details)}"><input type="hidden" name="planYearId" value="${fn:escapeXml(empty planYearDetail ? param.planYearId : planYearDetail.planYearId)}">
<p>工作类别（模块 id） <input name="bussnissModularId" value="${planYearDetail.bussnissModularId}"> 子类别 <input name="workSubtype" value="${planYearDetail.workSubtype}"></p>
<p>工作名称 <input name="planWorkName" value="${fn:escapeXml(planYearDetail.planWorkName)}"></p>
<p>工作内容 <textarea name="workContent">${fn:escapeXml(planYearDetail.workContent)}</textarea></p>
<p>计划实施日期 <input type="date" name="planImplDate" value="<fmt:formatDate value="${planYearDetail.planImplDate}" pattern="yyyy-MM-dd"/>"></p>
<p>负责人（员工 id） <input name="managerId" value="${empty planYearDetail ? staffInfo.id : planYearDetail.managerId}"> ${fn:escapeXml(planYearDetail.managerName)}</p>
<button>保存</button></form>
<script>PY.form(document.getElementById('f'), '/detail/edit', function (r) { PY.back(r, 'details'); });</script>
</body>
</html>
