<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>微信消息</h3>
<p>标题：${fn:escapeXml(record.title)}</p><p>内容：${fn:escapeXml(record.content)}</p>
<p>发送时间：<fmt:formatDate value="${record.sendTime}" pattern="yyyy-MM-dd HH:mm"/></p>
</body>
</html>
