<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人</h2><table border="1"><tr><th>姓名</th><td><c:out value="${data.staffName}"/></td></tr><tr><th>工号</th><td><c:out value="${data.staffWorkNo}"/></td></tr><tr><th>职业病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>诊断时间</th><td><fmt:formatDate value="${data.diagnoseDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>处理</th><td><c:out value="${data.dealType}"/></td></tr><tr><th>落实</th><td><c:out value="${data.isSure}"/></td></tr></table><p><a href="${ctx}/work/check/diseaser/edit/${data.id}">编辑</a> <a href="${ctx}/work/check/diseaser/detail/add?diseaserId=${data.id}">新增明细</a></p>
</body>
</html>
