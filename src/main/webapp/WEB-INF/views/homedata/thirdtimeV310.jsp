<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>三同时（${thisYear} 年）</h3>
<c:if test="${not empty thisYearPreEStr}">
<table>
<tr><th></th><th>预评</th><th>控评</th></tr>
<tr><th align="left">本年</th><td>${thisYearPreEStr}</td><td>${thisYearContrEStr}</td></tr>
<tr><th align="left">上年</th><td>${preYearPreEStr}</td><td>${preYearContrEStr}</td></tr>
</table>
</c:if>
</body>
</html>
