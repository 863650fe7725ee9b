<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识维护 - 查看</h2>
<table border="1"><tr><th>工作名称</th><td>${fn:escapeXml(detail.mainteReason)}</td></tr>
<tr><th>维护时间</th><td><fmt:formatDate value="${detail.time}" pattern="yyyy-MM-dd"/></td></tr>
<tr><th>负责人</th><td>${fn:escapeXml(detail.contactName)}</td></tr>
<tr><th>状态</th><td>${detail.isComplete ? '已完成' : '待处理'}</td></tr>
<tr><th>维护区域</th><td><c:forEach items="${areas}" var="a">${fn:escapeXml(a.areaName)}；</c:forEach></td></tr></table>
<p><a href="${ctx}/wmbase/maint/${type}/index">返回</a></p>
</body>
</html>
