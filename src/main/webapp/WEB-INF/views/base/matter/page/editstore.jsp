<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改存储信息（${fn:escapeXml(area.areaName)}）</h2>
<form id="f"><input type="hidden" name="id" value="${store.id}"><input type="hidden" name="companyMaterialId" value="${not empty store ? store.companyMaterialId : materialId}">
<p>存储区域 id <input name="useAreaId" value="${store.useAreaId}" size="5"> ${fn:escapeXml(areaName)} 存储方式 <input name="storeMode" value="${fn:escapeXml(store.storeMode)}">
最大储存量 <input name="maxStore" value="${store.maxStore}"> 备注 <input name="remark" value="${fn:escapeXml(store.remark)}"></p>
<button type="submit">保存</button></form>
<a href="${ctx}/material/edit/${store.companyMaterialId}/store">返回</a>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/storeInfo/editSave');
</script>
</body>
</html>
