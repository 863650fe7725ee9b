<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>体检结果统计</h2>
<%@ include file="phcSumm.jspf" %>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
