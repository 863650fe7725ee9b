<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增使用信息</h2>
<form id="f"><input type="hidden" name="id" value="${usge.id}"><input type="hidden" name="companyMaterialId" value="${not empty usge ? usge.companyMaterialId : materialId}">
<c:if test="${isMiddleProduct}"><p>（中间产品）</p></c:if>
<p>状态 <select name="useState"><c:forEach items="${use}" var="t"><option value="${t.value}" ${t.value == usge.useState ? 'selected' : ''}>${t.name}</option></c:forEach></select>
年使用量 <input name="usageYear" value="${usge.usageYear}"> 使用区域 id <input name="useAreaId" value="${usge.useAreaId}" size="5"> ${fn:escapeXml(usge.useAddrName)}</p>
<p>增加岗位 id（逗号分隔） <input name="userworkid"> 备注 <input name="remark" value="${fn:escapeXml(usge.remark)}"></p>
<button type="submit">保存</button></form>
<a href="${ctx}/material/edit/${materialId}/usge">返回</a>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/useInfo/addSave', ['userworkid']);
</script>
</body>
</html>
