<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识示例</h2>
<c:if test="${empty wmList}"><p>所选内容没有示例图片</p></c:if>
<%-- 示例图片按名称放在 /upload/wm/ 下 --%>
<ul><c:forEach items="${wmList}" var="w"><c:url var="show" value="/wmbase/showImg"><c:param name="picUrl" value="${ctx}/upload/wm/${w.picUrl}"/></c:url>
<li>${fn:escapeXml(w.content)}：<a href="${fn:escapeXml(show)}"><img src="${fn:escapeXml(ctx)}/upload/wm/${fn:escapeXml(w.picUrl)}" alt="${fn:escapeXml(w.picUrl)}" height="80"> ${fn:escapeXml(w.picUrl)}</a></li></c:forEach></ul>
</body>
</html>
