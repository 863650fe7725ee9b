<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增物料（${years} 年）</h2>
<form id="f"><input type="hidden" name="id" value="${material.id}"><input type="hidden" name="years" value="${years}">
<p>名称 <input name="materialName" value="${fn:escapeXml(material.materialName)}" required> 类型 <select name="materialType"><c:forEach items="${type}" var="t"><option value="${t.value}" ${t.value == material.materialType ? 'selected' : ''}>${t.name}</option></c:forEach></select>
CAS号 <input name="casNo" value="${fn:escapeXml(material.casNo)}"></p>
<p><c:if test="${not empty shape}">形态 <select name="shapeState"><c:forEach items="${shape}" var="t"><option value="${t.value}" ${t.value == material.shapeState ? 'selected' : ''}>${t.name}</option></c:forEach></select></c:if>
单位 <select name="unit"><c:forEach items="${meas}" var="t"><option value="${t.value}" ${t.value == material.unit ? 'selected' : ''}>${t.name}</option></c:forEach></select>
生产厂家 <input name="productionCompany" value="${fn:escapeXml(material.productionCompany)}"> 供应商 <input name="supplierCompany" value="${fn:escapeXml(material.supplierCompany)}"></p>
<p>危害因素 id（逗号分隔） <input name="harmFactorIds" value="<c:forEach items="${harmList}" var="h" varStatus="s">${h.harmFactorId}${s.last ? '' : ','}</c:forEach>"></p>
<button type="submit">保存</button></form>
<a href="${ctx}/material/index/detail?years=${years}">返回</a>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/addSave', [], function (r) { location.href = App.ctx + '/material/edit/' + r.result; });
</script>
</body>
</html>
