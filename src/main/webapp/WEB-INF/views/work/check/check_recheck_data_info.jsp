<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>复查人员结果（查看）</h2><p>${fn:escapeXml(data.staffName)} 体检 ${data.checkId}</p>
<p>结论类别：<c:forEach items="${exams}" var="e"><a href="${ctx}/work/check/data/info?id=${data.id}&examResult=${e}">${e}</a> </c:forEach></p>
<table border="1"><tr><th>结论</th><th>说明</th></tr><c:forEach items="${data.results}" var="r"><tr><td><c:forEach items="${examResults}" var="x"><c:if test="${x.code == r.examResult}">${x.name}</c:if></c:forEach></td>
<td>${fn:escapeXml(r.resultInfo)}</td></tr></c:forEach></table>
</body>
</html>
