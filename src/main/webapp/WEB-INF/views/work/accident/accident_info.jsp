<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>事故 - 查看</h2>
<p>编号：${fn:escapeXml(data.no)}　名称：${fn:escapeXml(data.name)}　等级：${fn:escapeXml(data.levelName)}　事发时间：${data.happenTimeStr}</p>
<p>地点：${fn:escapeXml(data.place)}　经过：${fn:escapeXml(data.description)}　状态：${data.status == 1 ? '已完成' : '未完成'}</p>
<p>照片：<c:forEach items="${data.photos}" var="x">${fn:escapeXml(x.fileName)}(${x.fileId}) </c:forEach>
报告：<c:forEach items="${data.reports}" var="x">${fn:escapeXml(x.fileName)}(${x.fileId}) </c:forEach>
其他：<c:forEach items="${data.others}" var="x">${fn:escapeXml(x.fileName)}(${x.fileId}) </c:forEach></p>
<a href="${ctx}/work/accident">返回</a>
</body>
</html>
