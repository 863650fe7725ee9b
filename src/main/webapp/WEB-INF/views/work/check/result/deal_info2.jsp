<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检结论详情</h2><p>身份证号 ${idCardMask}</p><table border="1"><tr><th>姓名</th><td><c:out value="${resultInfo.staffName}"/></td></tr><tr><th>体检</th><td><c:out value="${resultInfo.checkName}"/></td></tr><tr><th>体检日期</th><td><fmt:formatDate value="${resultInfo.checkDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>结论</th><td><c:out value="${resultInfo.examResult}"/></td></tr><tr><th>说明</th><td><c:out value="${resultInfo.resultInfo}"/></td></tr><tr><th>处理</th><td><c:out value="${resultInfo.dealInfo}"/></td></tr></table>
</body>
</html>
