<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入结果</h2>
<c:if test="${noData}"><p>文件中没有数据</p></c:if><c:if test="${isImport}"><p>${fn:escapeXml(importResult)}</p></c:if>
<c:if test="${haveError}"><table border="1"><tr><th>行</th><th>培训</th><th>姓名</th><th>问题</th></tr><c:forEach items="${errorList}" var="e"><tr><td>${e.rowNum}</td><td>${fn:escapeXml(e.trainName)}</td><td>${fn:escapeXml(e.staffName)}</td><td>${fn:escapeXml(e.errorMsg)}</td></tr></c:forEach></table></c:if>
</body>
</html>
