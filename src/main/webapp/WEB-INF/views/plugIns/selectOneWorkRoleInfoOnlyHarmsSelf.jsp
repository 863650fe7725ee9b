<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>单选自定义岗位（危害因素）</h3>
</body>
</html>
