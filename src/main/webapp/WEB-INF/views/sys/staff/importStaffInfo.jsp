<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>多企业人员导入</h2>
<c:if test="${comNoHave}"><p>以下企业不存在：${fn:escapeXml(noComName)}</p></c:if><c:if test="${noData}"><p>文件中没有人员数据</p></c:if>
<c:if test="${haveComData}"><ul><c:forEach items="${comList}" var="e"><li>${fn:escapeXml(e.companyName)}：${fn:escapeXml(e.errorReason)}</li></c:forEach></ul></c:if>
<c:if test="${haveImport}"><p>${fn:escapeXml(importResult)}</p></c:if>
</body>
</html>
