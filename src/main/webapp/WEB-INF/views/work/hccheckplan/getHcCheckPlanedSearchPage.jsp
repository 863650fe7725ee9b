<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测工作（已完成）</h2>
<p>${checkType} ${checkYear} <c:if test="${not empty countCompletedReform}">已完成整改 ${countCompletedReform}</c:if></p>
<%@ include file="_planList.jspf" %>
</body>
</html>
