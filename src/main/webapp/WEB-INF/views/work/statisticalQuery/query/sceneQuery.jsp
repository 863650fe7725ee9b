<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>隐患排查与治理查询</h2>
<ul>
<li><a href="${ctx}/work/scene/normal/unfinished">未完成的隐患排查</a></li>
<li><a href="${ctx}/work/scene/normal/count/purchase">已完成的隐患排查</a></li>
<li><a href="${ctx}/statistical">统计</a></li>
</ul>
</body>
</html>
