<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>领取记录</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="sendId" value="${empty data.sendId ? param.sendId : data.sendId}">
<input type="hidden" name="requireType" value="${empty requireType ? data.requireType : requireType}">
领取人员 id（逗号分隔） <input name="requirerIds" value="${data.requirerId}"> 部门 id <input name="requireDeptId" value="${data.requireDeptId}"> 部门 <input name="requireDeptName" value="${fn:escapeXml(data.requireDeptName)}"> 备注 <input name="remark" value="${fn:escapeXml(data.remark)}"><br>
<c:forEach items="${data.details}" var="x" varStatus="s"><c:forEach items="${['shieldTypeName','detailName','func','shieldName']}" var="p"><c:if test="${not empty x[p]}"><input type="hidden" name="details[${s.index}].${p}" value="${fn:escapeXml(x[p])}"></c:if></c:forEach>用品 <input name="details[${s.index}].shieldId" value="${x.shieldId}"> ${fn:escapeXml(x.detailName)} 说明 ${fn:escapeXml(x.shieldName)} 数量 <input name="details[${s.index}].fetchAmount" value="${x.fetchAmount}">
单位 <select name="details[${s.index}].unit"><option value=""></option><c:forEach items="${countUnitEnums}" var="u"><option value="${u.code}" ${u.code == x.unit || empty x.unit && u.name == x.unitName ? 'selected' : ''}>${u.name}</option></c:forEach></select> 型号 <input name="details[${s.index}].model" value="${fn:escapeXml(x.model)}"><br></c:forEach>
新增用品（规则用品 id） <input name="details[${fn:length(data.details)}].shieldId"> 数量 <input name="details[${fn:length(data.details)}].fetchAmount">
单位 <select name="details[${fn:length(data.details)}].unit"><option value=""></option><c:forEach items="${countUnitEnums}" var="u"><option value="${u.code}">${u.name}</option></c:forEach></select>
<button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(); new FormData(this).forEach(function (v, k) { if (v || k.indexOf('details[') !== 0) d.append(k, v); }); App.postForm('/work/shield/send/record/info', d).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
