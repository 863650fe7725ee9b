<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>职业病防治经费（查看）</h2>
<p>用途：${fn:escapeXml(data.typeName)}　金额：${data.money}　时间：${fn:escapeXml(data.planImplDate)}　登记人：${fn:escapeXml(data.createName)}　${data.isFinish ? '已完成' : '进行中'}</p>
<p>内容：${fn:escapeXml(data.content)}</p><p>附件：<c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
</body>
</html>
