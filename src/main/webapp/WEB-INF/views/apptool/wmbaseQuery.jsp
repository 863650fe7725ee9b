<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识推荐</h2>
<form action="${ctx}/applicationtool/getWmbaseExample">危害因素 id（逗号分隔）<input name="harmIds"> <button>推荐</button></form>
</body>
</html>
