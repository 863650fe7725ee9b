<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入岗位结果</h2>
<c:if test="${noData}"><p>Excel 中没有数据</p></c:if>
<c:if test="${haveError}"><p>以下行有错误，未导入：</p><ul><c:forEach items="${errorList}" var="e"><li>${fn:escapeXml(e.errorReason)}</li></c:forEach></ul></c:if>
<c:if test="${isImport}"><p>${fn:escapeXml(importResult)}</p></c:if>
<p><a href="${ctx}/base/workinfo/workInfo/getWorkInfoSearchPage">返回列表</a></p>
</body>
</html>
