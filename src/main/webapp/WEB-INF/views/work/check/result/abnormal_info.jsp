<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>异常信息</h2><table border="1"><tr><th>结论</th><td><c:out value="${resultInfo.examResult}"/></td></tr><tr><th>说明</th><td><c:out value="${resultInfo.resultInfo}"/></td></tr><tr><th>疾病</th><td><c:out value="${resultInfo.diseaseName}"/></td></tr><tr><th>处理</th><td><c:out value="${resultInfo.dealInfo}"/></td></tr></table>
</body>
</html>
