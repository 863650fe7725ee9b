<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>应急演练 - 查看</h2>
<p>编号：${fn:escapeXml(data.no)}　名称：${fn:escapeXml(data.name)}　类型：${fn:escapeXml(data.typeName)}　时间：<fmt:formatDate value="${data.startTime}" pattern="yyyy-MM-dd"/>　负责人：${fn:escapeXml(data.managerName)}　状态：${data.status == 1 ? '已完成' : '未完成'}</p>
<p><c:forEach items="schemes:方案,sumarries:总结,records:记录,others:其他" var="g">${fn:substringAfter(g, ':')}：<c:forEach items="${data[fn:substringBefore(g, ':')]}" var="x">${fn:escapeXml(x.fileName)}(${x.fileId}) </c:forEach> </c:forEach></p>
<a href="${ctx}/work/eme/emeDrill">返回</a>
</body>
</html>
