<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>编辑职业病诊断</h2><p>${fn:escapeXml(data.staffName)} ${fn:escapeXml(data.checkName)} 来自 ${fn:escapeXml(fromPage)}</p><table border="1"><tr><th>疾病</th><th>诊断</th><th>日期</th><th>证明</th><th>凭证</th></tr><c:forEach items="${data.details}" var="d"><tr><td>${fn:escapeXml(d.diseaseName)}</td><td>${d.diagnoseResult}</td><td><fmt:formatDate value="${d.diagnoseDate}" pattern="yyyy-MM-dd"/></td><td>${fn:join(d.certIds, ",")}</td><td>${fn:join(d.credenceIds, ",")}</td></tr></c:forEach></table>
<%@ include file="/WEB-INF/views/work/check/disease/form.jspf" %>
</body>
</html>
