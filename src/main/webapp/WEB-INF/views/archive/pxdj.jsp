<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训登记表</h2>
<p>单位：${compName}</p>
<p>培训：${data.name}；类型：${data.typeName}；参加部门：${data.attendDepts}</p>
</body>
</html>
