<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>从法标添加（表 ${tableId}）</h2>
<form action="${ctx}/work/scene/inspectionTable/platform/standardList"><input name="searchKey"> <button>查找标准</button></form>
</body>
</html>
