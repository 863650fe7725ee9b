<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>${fn:escapeXml(result.companyName)} ${result.year} 年职业健康检查</h2><form>年份 <input name="docParamValue" value="${result.year}"> <button>预览</button></form>
<table border="1"><tr><th>体检</th><th>日期</th><th>人数</th></tr><c:forEach items="${result.checks}" var="c"><tr><td>${fn:escapeXml(c.workName)}</td><td>${c.checkDate}</td><td>${c.personCount}</td></tr></c:forEach></table>
<p><c:forEach items="${result.resultCounts}" var="e">${e.key} ${e.value} 人；</c:forEach></p>
</body>
</html>
