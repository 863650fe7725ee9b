<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${archiveType.title} 自检详情</h2>
<p>档案：${archive.title} ${archive.docParamValue}</p>
<c:forEach items="${itemGroupList}" var="g"><h3>${g.groupName}（不合格 ${empty checkItemGroupmap[g.id] ? 0 : checkItemGroupmap[g.id]}）</h3>
<ul><c:forEach items="${detailList}" var="d"><c:if test="${d.checkItem.docCheckGroupId == g.id}">
<li>${d.checkItem.docCheckName}：${d.docCheckResultQualified ? '合格' : '不合格'} <a href="${ctx}${d.checkItem.docCheckUrl}">去处理</a></li></c:if></c:forEach></ul>
</c:forEach>
</body>
</html>
