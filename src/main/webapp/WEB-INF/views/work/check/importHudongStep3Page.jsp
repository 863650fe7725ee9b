<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>同名人员信息不一致</h2>
<table border="1"><tr><th>姓名</th><th>工作表</th><th>行</th><th>问题</th><th>工号</th><th>身份证号</th></tr>
<c:forEach items="${errorDataList}" var="e"><tr><td>${fn:escapeXml(e.staffName)}</td><td>${e.sheetNames}</td><td>${e.rowNums}</td><td>${fn:escapeXml(e.errorReasons)}</td><td>${fn:escapeXml(e.workNo)}</td><td>${fn:escapeXml(e.idCards)}</td></tr></c:forEach></table>
</body>
</html>
