<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人明细</h2><table border="1"><tr><th>职业病人</th><td><c:out value="${data.diseaserId}"/></td></tr><tr><th>监护种类</th><td><c:out value="${data.checkType}"/></td></tr><tr><th>部门</th><td><c:out value="${data.checkDeptName}"/></td></tr><tr><th>岗位</th><td><c:out value="${data.checkWorkName}"/></td></tr><tr><th>诊断时间</th><td><fmt:formatDate value="${data.diagnosedTime}" pattern="yyyy-MM-dd"/></td></tr><tr><th>职业病</th><td><c:out value="${data.diseaseName}"/></td></tr></table><p>诊断证明 ${fn:join(data.certIds, ",")} 凭证 ${fn:join(data.credenceIds, ",")} <a href="${ctx}/work/check/diseaser/detail/edit/${data.id}">编辑</a></p>
</body>
</html>
