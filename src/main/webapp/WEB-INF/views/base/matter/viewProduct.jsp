<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>产品信息</h2>
<table border="1">
<tr><th>名称</th><td>${fn:escapeXml(material.materialName)}</td><th>年度</th><td>${years}</td></tr>
<tr><th>类型</th><td><c:forEach items="${type}" var="t">${t.value == material.materialType ? t.name : ''}</c:forEach></td><th>CAS号</th><td>${fn:escapeXml(material.casNo)}</td></tr>
<tr><th>形态</th><td><c:forEach items="${shape}" var="t">${t.value == material.shapeState ? t.name : ''}</c:forEach></td><th>单位</th><td><c:forEach items="${meas}" var="t">${t.value == material.unit ? t.name : ''}</c:forEach></td></tr>
<tr><th>生产厂家</th><td>${fn:escapeXml(material.productionCompany)}</td><th>供应商</th><td>${fn:escapeXml(material.supplierCompany)}</td></tr>
<tr><th>EHS 包装类别</th><td><c:forEach items="${ehsType}" var="t">${t.value == ehs.wrapperType ? t.name : ''}</c:forEach></td><th>危险类别</th><td>${fn:escapeXml(ehs.dangerCategory)}</td></tr>
<tr><th>健康危害</th><td>${fn:escapeXml(ehs.harmContent)}</td><th>附件</th><td>${fn:escapeXml(file.fileName)} ${file.fileId}</td></tr>
<tr><th>危害因素（${harmIds}）</th><td colspan="3"><c:forEach items="${harmList}" var="h">${fn:escapeXml(h.harmName)} <a href="#" onclick="return act('/material/harm/del/${h.id}', '确定去掉该危害因素？')">去掉</a>; </c:forEach></td></tr>
</table>
<h3>生产信息</h3><table id="p" border="1"><thead><tr><th data-field="produceState">状态</th><th data-field="produceCount">产量（末行为合计）</th></tr></thead></table>
<p><a href="${ctx}/product/edit/${material.id}">修改</a> <a href="${ctx}/product/index?years=${years}">返回</a></p>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
App.fillTable('p', '/material/produceInfo/listData/${material.id}');
</script>
</body>
</html>
