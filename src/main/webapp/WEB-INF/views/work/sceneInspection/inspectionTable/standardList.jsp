<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>标准：${fn:escapeXml(searchKey)}</h2>
<c:forEach items="${standardList}" var="s"><form method="post" action="${ctx}/work/scene/inspectionTable/platform/contents"><input type="hidden" name="standardId" value="${s.id}"><input type="hidden" name="standardNo" value="${fn:escapeXml(s.standardNo)}"> ${fn:escapeXml(s.title)} ${fn:escapeXml(s.standardNo)} 章节 <input name="pid" size="6"> <button>查看条款</button></form></c:forEach>
</body>
</html>
