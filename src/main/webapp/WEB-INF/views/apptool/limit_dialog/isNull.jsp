<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<p>该危害因素暂无职业接触限值。</p>
</body>
</html>
