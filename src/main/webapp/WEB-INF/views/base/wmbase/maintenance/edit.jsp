<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识维护 - 编辑</h2>
<%@ include file="/WEB-INF/views/base/wmbase/maintenance/form.jspf" %>
<p>维护区域：<c:forEach items="${areaList}" var="a">${fn:escapeXml(a.areaName)} <a href="#" onclick="return rm(${a.id})">删除</a>；</c:forEach></p>
<script>function rm(id) { if (confirm('确定删除？')) App.postForm('/wmbase/maint/area/del/' + id).then(function () { location.reload(); }); return false; }</script>
</body>
</html>
