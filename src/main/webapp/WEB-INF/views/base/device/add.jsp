<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${clone ? '克隆' : '新增'}设备设施（${fn:escapeXml(years)} 年）</h2>
<%@ include file="js.jspf" %>
<%@ include file="form.jspf" %>
<p>特种设备类别 <select name="special.equipCategory"><option></option><c:forEach items="${eqType}" var="p"><option ${p.paramName == special.equipCategory ? 'selected' : ''}>${p.paramName}</option></c:forEach></select>
登记号 <input name="special.registerNo" value="${fn:escapeXml(special.registerNo)}"> 核素 <select name="special.nuclideName"><option></option><c:forEach items="${nuclideName}" var="p"><option>${p.paramName}</option></c:forEach></select></p>
<p>已带：危害因素 ${fn:length(harmList)}，岗位 ${fn:length(wroklist)}，物料 ${fn:length(materialList)}，照片 ${fn:length(photos)}，关联 ${fn:length(relation)}</p>
<button>保存</button></form>
<script>
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/addSave', fd(this), function (r) { location.href = '${ctx}/device/edit/' + r.result; }); };
</script>
</body>
</html>
