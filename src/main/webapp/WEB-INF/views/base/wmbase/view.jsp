<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识 - 查看</h2>
<table border="1">
<tr><th>作业区</th><td>${fn:escapeXml(wmbase.areaName)}</td></tr>
<tr><th>类型</th><td><c:forEach items="${type}" var="t">${t.value == wmbase.signType ? t.name : ''}</c:forEach></td></tr>
<tr><th>配置地点</th><td>${fn:escapeXml(wmbase.positionAddr)}</td></tr>
<tr><th>负责人</th><td>${fn:escapeXml(wmbase.managerName)}</td></tr>
<tr><th>拍照日期</th><td><fmt:formatDate value="${wmbase.photoDate}" pattern="yyyy-MM-dd"/></td></tr>
<tr><th>警示内容</th><td><c:forEach items="${contentList}" var="x">${fn:escapeXml(x.content)}；</c:forEach>${fn:escapeXml(content.content)}</td></tr>
<tr><th>告知项目</th><td><c:forEach items="${harmList}" var="x">${fn:escapeXml(x.harmName)}；</c:forEach></td></tr>
<tr><th>照片</th><td><c:forEach items="${files}" var="x">${x.fileId}；</c:forEach></td></tr>
</table>
<p><a href="${ctx}/wmbase/viewWmbaseExample?contendIds=<c:forEach items="${contentList}" var="x">${x.ctypeId},</c:forEach>${content.ctypeId}">示例图片</a>
 <a href="${ctx}/wmbase/edit/${wmbase.id}">编辑</a> <a href="${ctx}/wmbase/index">返回</a></p>
</body>
</html>
