<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>疑似职业病人</h2><table border="1"><tr><th>姓名</th><td><c:out value="${data.staffName}"/></td></tr><tr><th>体检</th><td><c:out value="${data.checkName}"/></td></tr><tr><th>体检日期</th><td><fmt:formatDate value="${data.checkDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>疑似职业病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>说明</th><td><c:out value="${data.resultInfo}"/></td></tr><tr><th>已处理</th><td><c:out value="${data.isProcess}"/></td></tr></table><p>来自 ${fn:escapeXml(fromPage)}</p>
</body>
</html>
