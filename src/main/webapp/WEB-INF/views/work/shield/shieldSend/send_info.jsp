<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${tipName}（查看）</h2>
<p>编号 ${fn:escapeXml(data.sendNo)} | ${fn:escapeXml(data.workName)} | <fmt:formatDate value="${data.sendTime}" pattern="yyyy-MM-dd"/> | 发放人 ${fn:escapeXml(data.senderName)} | 状态 ${data.status} | 企业在册 ${staffs} 人</p>
<table border="1"><tr><th>发放对象</th><th>领取人</th><th>用品</th><th>操作</th></tr>
<c:forEach items="${data.records}" var="r"><tr><td>${r.requireType == 1 ? r.requirerId : fn:escapeXml(r.requireDeptName)}</td><td>${r.fetcher}</td>
<td><c:forEach items="${r.details}" var="x">${fn:escapeXml(x.detailName)} ${x.fetchAmount}${fn:escapeXml(x.unitName)}；</c:forEach></td>
<td><a href="${ctx}/work/shield/send/record/view/${r.id}">查看</a> <a href="${ctx}/work/shield/send/record/info?id=${r.id}">编辑</a> <a href="${ctx}/work/shield/send/record/clone/${r.id}">复制</a> <a href="#" onclick="return del('/work/shield/send/record/del/${r.id}')">删除</a></td></tr></c:forEach></table>
<p><a href="${ctx}/work/shield/send/exportDetail?id=${data.id}">导出明细</a></p>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
