<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料：${fn:escapeXml(data.name)}</h2>
<p>编号 ${fn:escapeXml(data.no)} | 类型 ${fn:escapeXml(data.typeName)} | 备注 ${fn:escapeXml(data.remark)} | 文件：<c:forEach items="${fileIds}" var="i"><a href="${ctx}/file/downloadLocal/${i}">${i}</a> </c:forEach></p>
</body>
</html>
