<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业卫生档案</h2>
<ul><c:forEach items="${archiveList}" var="a"><li>${a.title}：<a href="${ctx}/liteArchive/index?archiveType=${a.type}">精简版</a>
 <a href="${ctx}/archive/${a.type == 1 ? 'tsproject' : 'doc'.concat(a.type)}">档案</a></li></c:forEach></ul>
<p><a href="${ctx}/archive/archiveJobCount">待处理任务</a></p>
</body>
</html>
