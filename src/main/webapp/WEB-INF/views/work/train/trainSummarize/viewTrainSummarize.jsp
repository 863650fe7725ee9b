<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${fn:escapeXml(data.year)} ${fn:escapeXml(data.name)}</h2>
<p>编号 ${fn:escapeXml(data.no)} | 经费 ${data.outlay} | 编写人 ${fn:escapeXml(data.createName)} | ${data.isFinish ? '已完成' : '进行中'}</p><p>${fn:escapeXml(data.content)}</p>
<p>附件：<c:forEach items="${data.fileList}" var="x"><a href="${fn:escapeXml(x.fileUrl)}">${fn:escapeXml(x.fileName)}</a> </c:forEach></p>
</body>
</html>
