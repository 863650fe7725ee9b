<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识 - 编辑</h2>
<c:set var="action" value="editSave"/>
<%@ include file="/WEB-INF/views/base/wmbase/form.jspf" %>
<h3>已关联</h3>
<p>警示内容：<c:forEach items="${contentList}" var="x">${fn:escapeXml(x.content)} <a href="#" onclick="return rm('content', ${x.id})">删除</a>；</c:forEach>
<c:if test="${not empty content}">${fn:escapeXml(content.content)} <a href="#" onclick="return rm('content', ${content.id})">删除</a></c:if></p>
<p>照片：<c:forEach items="${files}" var="x">${x.fileId} <a href="#" onclick="return rm('file', ${x.id})">删除</a>；</c:forEach></p>
<p>告知项目：<c:forEach items="${harmList}" var="x">${fn:escapeXml(x.harmName)} <a href="#" onclick="return rm('harm', ${x.id})">删除</a>；</c:forEach></p>
<script>function rm(k, id) { if (confirm('确定删除？')) App.postForm('/wmbase/' + k + '/del/' + id).then(function () { location.reload(); }); return false; }</script>
</body>
</html>
