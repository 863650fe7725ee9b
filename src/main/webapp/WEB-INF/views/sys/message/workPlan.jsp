<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>工作计划</h2>
<c:choose><c:when test="${empty message}"><p>消息不存在</p></c:when><c:otherwise>
<h3>${fn:escapeXml(message.bussinesName)}</h3>
<p>${fn:escapeXml(message.bussinesFrom)} <fmt:formatDate value="${message.sendTime}" pattern="yyyy-MM-dd HH:mm"/></p>
<div>${message.bussinessContent}</div></c:otherwise></c:choose>
<p><a href="${ctx}/sys/message">返回消息中心</a></p>
</body>
</html>
