<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择系统物料</h2>
<form action="${ctx}/material/page/slist"><input name="keyword" value="${fn:escapeXml(keyword)}"> <button type="submit">检索</button></form>
<table border="1"><tr><th>名称</th><th>CAS号</th></tr>
<c:forEach items="${page.list}" var="s"><tr><td>${fn:escapeXml(s.materialName)}</td><td>${fn:escapeXml(s.casNo)}</td></tr></c:forEach></table>
<c:url var="prev" value="/material/page/slist"><c:param name="page" value="${page.pageNum - 1}"/><c:param name="keyword" value="${keyword}"/></c:url>
<c:url var="next" value="/material/page/slist"><c:param name="page" value="${page.pageNum + 1}"/><c:param name="keyword" value="${keyword}"/></c:url>
<p>第 ${page.pageNum}/${page.pages} 页，共 ${page.total} 条 <c:if test="${page.hasPreviousPage}"><a href="${prev}">上一页</a></c:if> <c:if test="${page.hasNextPage}"><a href="${next}">下一页</a></c:if></p>
</body>
</html>
