<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人（监管）</h2><table border="1"><tr><th>姓名</th><td><c:out value="${data.staffName}"/></td></tr><tr><th>职业病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>诊断时间</th><td><fmt:formatDate value="${data.diagnosedTime}" pattern="yyyy-MM-dd"/></td></tr><tr><th>明细条数</th><td><c:out value="${data.detailCount}"/></td></tr></table>
</body>
</html>
