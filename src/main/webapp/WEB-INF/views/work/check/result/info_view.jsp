<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>异常结论</h2><table border="1"><tr><th>结论 id</th><td><c:out value="${data.id}"/></td></tr><tr><th>体检</th><td><c:out value="${data.checkId}"/></td></tr><tr><th>结论</th><td><c:out value="${data.examResult}"/></td></tr><tr><th>说明</th><td><c:out value="${data.resultInfo}"/></td></tr><tr><th>疾病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>体检机构</th><td><c:out value="${data.thirdOrgName}"/></td></tr><tr><th>处理</th><td><c:out value="${data.dealInfo}"/></td></tr><tr><th>处理人</th><td><c:out value="${data.updator}"/></td></tr></table>
</body>
</html>
