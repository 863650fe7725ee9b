<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>关联作业场所与岗位：${fn:escapeXml(hc.checkWorkName)}</h2>
<form id="f" action="/work/hccheckplan/HcCheckPlan/editHarmHccheckplanRelationSubmit"><input type="hidden" name="hccheckUnderwayId" value="${hccheckUnderwayId}"><input type="hidden" name="hcplanId" value="${hcplanId}">
<input type="hidden" name="isAdminModel" value="${isAdminModel == true}">岗位关联 JSON <textarea name="workrowDataJson">${fn:escapeXml(hhccway.workRowDataJson)}</textarea>
场所关联 JSON <textarea name="areaRowDataJson">${fn:escapeXml(hhccway.areaRowDataJson)}</textarea> <label><input type="checkbox" name="isFinish" value="true">关联完毕</label> <button>保存</button></form>
<p><a href="#" onclick="return H.act('/work/hccheckplan/HcCheckPlan/deleteHarmHccheckplanRelationById', {hccheckUnderwayId: '${hccheckUnderwayId}'})">删除关联</a> <a href="${ctx}/work/hccheckplan/HcCheckPlan/cloneAreaRelation">复制场所关联</a></p>
<p id="msg"></p><script>H.form('f');</script>
</body>
</html>
