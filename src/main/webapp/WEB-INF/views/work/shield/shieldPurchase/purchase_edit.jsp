<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${tipName}</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="manager" value="${data.manager}">
编号 <input name="buyNo" value="${fn:escapeXml(data.buyNo)}"> 名称 <input name="buyName" value="${fn:escapeXml(data.buyName)}">
采购时间 <input name="buyDate" value="<fmt:formatDate value="${data.buyDate}" pattern="yyyy-MM-dd"/>"> 负责人 <input name="managerName" value="${fn:escapeXml(data.managerName)}">
费用 <input name="buyCost" value="${data.buyCost}"> 完成 <select name="status"><option value="0">进行中</option><option value="1" ${data.status == 1 ? 'selected' : ''}>已完成</option></select><br>
<c:forEach items="${data.details}" var="x" varStatus="s"><c:forEach items="${['id','purchaseId','shieldId','shieldName','detailName','func','description','amount','unitName']}" var="p"><c:if test="${not empty x[p]}"><input type="hidden" name="details[${s.index}].${p}" value="${fn:escapeXml(x[p])}"></c:if></c:forEach></c:forEach><c:set var="n" value="${fn:length(data.details)}"/>
新增明细：名称 <input name="details[${n}].detailName"> 说明 <input name="details[${n}].description"> 数量 <input name="details[${n}].amount">
单位 <select name="details[${n}].unitName"><c:forEach items="${countUnitEnums}" var="u"><option>${u.name}</option></c:forEach></select>
附件 id <c:forEach items="${data.files1}" var="x"><input name="files1Ids" value="${x.fileId}"> </c:forEach><input name="files1Ids"> <button>保存</button></form>
<table border="1"><tr><th>类别</th><th>名称</th><th>功能</th><th>说明</th><th>数量</th><th>单位</th></tr>
<c:forEach items="${data.details}" var="x"><tr><td>${fn:escapeXml(x.shieldName)}</td><td>${fn:escapeXml(x.detailName)}</td><td>${fn:escapeXml(x.func)}</td><td>${fn:escapeXml(x.description)}</td><td>${x.amount}</td><td>${fn:escapeXml(x.unitName)}</td></tr></c:forEach></table>
<p>企业在册 ${staffs} 人 <c:if test="${not empty data.id}"><a href="${ctx}/work/shield/purchase/importPage?id=${data.id}">导入明细</a></c:if></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new FormData(this), k = 'details[${n}].'; if (!d.get(k + 'detailName')) ['detailName', 'description', 'amount', 'unitName'].forEach(function (p) { d.delete(k + p); }); App.postForm('/work/shield/purchase/info', d).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
