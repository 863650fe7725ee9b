<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${tipName}（查看）</h2>
<p>编号 ${fn:escapeXml(data.buyNo)} | ${fn:escapeXml(data.buyName)} | 采购时间 <fmt:formatDate value="${data.buyDate}" pattern="yyyy-MM-dd"/> | 负责人 ${fn:escapeXml(data.managerName)} | 费用 ${data.buyCost} | 状态 ${data.status} | 企业在册 ${staffs} 人</p>
<table border="1"><tr><th>类别</th><th>名称</th><th>功能</th><th>说明</th><th>数量</th><th>单位</th></tr>
<c:forEach items="${data.details}" var="x"><tr><td>${fn:escapeXml(x.shieldName)}</td><td>${fn:escapeXml(x.detailName)}</td><td>${fn:escapeXml(x.func)}</td><td>${fn:escapeXml(x.description)}</td><td>${x.amount}</td><td>${fn:escapeXml(x.unitName)}</td></tr></c:forEach></table>
<p><a href="${ctx}/work/shield/purchase/exportDetail?id=${data.id}">导出明细</a> <a href="${ctx}/work/shield/purchase/unfinish">返回（来自 ${fn:escapeXml(fromPage)}）</a></p>
</body>
</html>
