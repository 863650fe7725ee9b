<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑应急预案</h2>
<form id="f"><input type="hidden" name="id" value="${msEmergencyPlan.id}"><p>名称 <input name="emergencyName" value="${fn:escapeXml(msEmergencyPlan.emergencyName)}"> 类型 <select name="emergencyType"><option value="">请选择</option><c:forEach items="${['1','2','3']}" var="t"><option value="${t}" ${t == msEmergencyPlan.emergencyType ? 'selected' : ''}>${t == '1' ? '综合应急预案' : t == '2' ? '专项应急预案' : '现场处置方案'}</option></c:forEach></select></p>
<p>附件文件 id（逗号分隔） <input name="fileIdsStr" value="<c:forEach items="${fileIds}" var="i">${i},</c:forEach>"></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/emergencyplan">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/base/ms/emergencyplan/edit');
</script>
</body>
</html>
