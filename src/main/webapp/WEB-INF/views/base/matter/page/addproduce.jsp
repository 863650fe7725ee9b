<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增生产信息</h2>
<form id="f"><input type="hidden" name="id" value="${produce.id}"><input type="hidden" name="companyMaterialId" value="${not empty produce ? produce.companyMaterialId : materialId}">
<p>状态 <select name="produceState"><c:forEach items="${state}" var="t"><option value="${t.value}" ${t.value == produce.produceState ? 'selected' : ''}>${t.name}</option></c:forEach></select>
产量 <input name="produceCount" value="${produce.produceCount}"> 备注 <input name="remark" value="${fn:escapeXml(produce.remark)}"></p>
<button type="submit">保存</button></form>
<a href="${ctx}/material/edit/${materialId}/produce">返回</a>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/produceInfo/addSave');
</script>
</body>
</html>
