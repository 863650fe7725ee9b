<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检工作</h2><table border="1"><tr><th>编号</th><td><c:out value="${data.no}"/></td></tr><tr><th>名称</th><td><c:out value="${data.workName}"/></td></tr><tr><th>体检时间</th><td><fmt:formatDate value="${data.checkDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>开始</th><td><fmt:formatDate value="${data.beginTime}" pattern="yyyy-MM-dd"/></td></tr><tr><th>结束</th><td><fmt:formatDate value="${data.endTime}" pattern="yyyy-MM-dd"/></td></tr><tr><th>负责人</th><td><c:out value="${data.managerName}"/></td></tr><tr><th>监护种类</th><td><c:out value="${data.checkTypeNames}"/></td></tr><tr><th>状态</th><td><c:out value="${data.statusName}"/></td></tr></table>
<p>计划人数：<c:forEach items="${data.checkTypes}" var="t">${t.checkType}：${t.needCheckTotal} </c:forEach></p>
<p>报告附件：<c:forEach items="${data.reportFiles}" var="f">${f.fileId} </c:forEach></p>
<p>企业岗位 ${fn:length(works)} 个，危害因素 ${factors} 种。 <a href="${ctx}/work/check/data?checkId=${data.id}">体检人员</a> <a href="${ctx}/work/check/edit?id=${data.id}">编辑</a></p>
</body>
</html>
