<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>统计查询</h2>
<p id="promis">统计选项不完整，请选择统计内容、时间与统计对象。</p>
<%@ include file="form.jspf" %>
</body>
</html>
