<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>领取记录</h2>
<p>发放单 ${data.sendId} | 类型 ${data.requireType} | 对象 ${data.requirerId} ${fn:escapeXml(data.requireDeptName)} | 领取人 ${data.fetcher} | <fmt:formatDate value="${data.fetchTime}" pattern="yyyy-MM-dd"/> | ${fn:escapeXml(data.remark)}</p>
<table border="1"><tr><th>类别</th><th>名称</th><th>说明</th><th>型号</th><th>数量</th><th>单位</th></tr>
<c:forEach items="${data.details}" var="x"><tr><td>${fn:escapeXml(x.shieldTypeName)}</td><td>${fn:escapeXml(x.detailName)}</td><td>${fn:escapeXml(x.shieldName)}</td><td>${fn:escapeXml(x.model)}</td><td>${x.fetchAmount}</td><td>${fn:escapeXml(x.unitName)}</td></tr></c:forEach></table>
<p><a href="${ctx}/work/shield/send/view/${data.sendId}">返回发放单</a></p>
</body>
</html>
