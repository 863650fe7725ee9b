<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑设备设施（${fn:escapeXml(years)} 年）</h2>
<%@ include file="js.jspf" %>
<%@ include file="form.jspf" %>
<button>保存</button></form>
<h3>特种设备 / 放射</h3>
<form id="sp"><input type="hidden" name="id" value="${special.id}"><input type="hidden" name="deviceId" value="${device.id}">
<label><input type="checkbox" name="isSpecial" value="1" ${device.isSpecial ? 'checked' : ''}>特种设备</label> <label><input type="checkbox" name="isRadiation" value="1" ${device.isRadiation ? 'checked' : ''}>放射设备</label>
类别 <select name="equipCategory"><option></option><c:forEach items="${eqType}" var="p"><option ${p.paramName == special.equipCategory ? 'selected' : ''}>${p.paramName}</option></c:forEach></select>
登记号 <input name="registerNo" value="${fn:escapeXml(special.registerNo)}">
核素 <select name="nuclideName"><option></option><c:forEach items="${nuclideName}" var="p"><option ${p.paramName == special.nuclideName ? 'selected' : ''}>${p.paramName}</option></c:forEach></select>
源强 <select name="strength"><option></option><c:forEach items="${strength}" var="p"><option value="${p}" ${p == special.strength ? 'selected' : ''}>${p.name}</option></c:forEach></select>
放射源 <select name="radioactiveType"><option></option><c:forEach items="${radioactiveType}" var="p"><option value="${p}">${p.name}</option></c:forEach></select>
射线装置 <select name="raDeviceType"><option></option><c:forEach items="${raDeviceType}" var="p"><option value="${p}">${p.name}</option></c:forEach></select>
<button>保存特种设备信息</button></form>
<c:set var="edit" value="${true}"/>
<%@ include file="rows.jspf" %>
<script>
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/editSave', fd(this), function () { location.reload(); }); };
document.getElementById('sp').onsubmit = function (e) { e.preventDefault(); post('/device/special/editSave', fd(this), function () { location.reload(); }); };
</script>
</body>
</html>
