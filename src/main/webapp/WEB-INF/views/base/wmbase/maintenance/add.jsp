<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识维护 - 新增</h2>
<p>本企业用户数：${staffNum}</p>
<%@ include file="/WEB-INF/views/base/wmbase/maintenance/form.jspf" %>
</body>
</html>
