<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检报告</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<table border="1"><tr><th>报告编号</th><td><c:out value="${model.check.reportNo}"/></td></tr><tr><th>机构</th><td><c:out value="${model.check.orgName}"/></td></tr><tr><th>体检日期</th><td><fmt:formatDate value="${model.check.checkDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>人数</th><td><c:out value="${model.check.checkNum}"/></td></tr></table><table border="1"><tr><th>姓名</th><th>身份证号</th><th>结论</th></tr><c:forEach items="${model.staffs}" var="s"><tr><td>${fn:escapeXml(s.staffName)}</td><td>${s.idcardCode}</td><td>${s.conclusion}</td></tr></c:forEach></table>
</body>
</html>
