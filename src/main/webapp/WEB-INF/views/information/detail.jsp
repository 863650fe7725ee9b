<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>${fn:escapeXml(info.title)}</h3>
<p>${fn:escapeXml(info.author)} 点击 ${info.clickNum}</p>
<div>${text.content}</div>
<p><c:if test="${not empty pre}"><a href="${ctx}/information/detail?id=${preId}">上一篇：${fn:escapeXml(pre.title)}</a></c:if>
<c:if test="${not empty next}"><a href="${ctx}/information/detail?id=${nextId}">下一篇：${fn:escapeXml(next.title)}</a></c:if>
<a href="${ctx}/information/index">返回列表</a></p>
</body>
</html>
