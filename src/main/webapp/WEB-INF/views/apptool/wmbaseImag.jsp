<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>推荐的警示标识</h2>
<table border="1"><tr><th>编号</th><th>内容</th><th>图片</th></tr>
<c:forEach items="${wmList}" var="w"><tr><td>${w.id}</td><td>${fn:escapeXml(w.content)}</td><td>${fn:escapeXml(w.picUrl)}</td></tr></c:forEach></table>
<a href="${ctx}/applicationtool/wmbaseQuery">返回</a>
</body>
</html>
