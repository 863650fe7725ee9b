<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人</h2><table border="1"><tr><th>姓名</th><td><c:out value="${data.staffName}"/></td></tr><tr><th>工号</th><td><c:out value="${data.staffWorkNo}"/></td></tr><tr><th>职业病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>诊断时间</th><td><fmt:formatDate value="${data.diagnoseDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>处理</th><td><c:out value="${data.dealType}"/></td></tr><tr><th>落实</th><td><c:out value="${data.isSure}"/></td></tr></table><h3>明细</h3><table border="1"><tr><th>诊断时间</th><th>职业病</th><th></th></tr><c:forEach items="${data.details}" var="x"><tr><td><fmt:formatDate value="${x.diagnosedTime}" pattern="yyyy-MM-dd"/></td><td><c:out value="${x.diseaseName}"/></td><td><a href="${ctx}/work/check/diseaser/detail/view/${x.id}">查看</a></td></tr></c:forEach></table><p><a href="${ctx}/work/check/diseaser/edit/${data.id}">编辑</a> <a href="${ctx}/work/check/diseaser/detail/add?diseaserId=${data.id}">新增明细</a></p>
</body>
</html>
