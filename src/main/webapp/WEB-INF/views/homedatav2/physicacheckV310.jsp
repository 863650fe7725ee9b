<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>职业健康检查（${thisYear} 年，自 <fmt:formatDate value="${endTime}" pattern="yyyy-MM-dd"/> 起）</h3>
<table>
<tr><th></th><th>本年</th><th>上年</th></tr>
<tr><th align="left">体检人数</th><td>${currYearCheckNum}</td><td>${preYearCheckNum}</td></tr>
<tr><th align="left">疑似职业病</th><td>${yearSuspectDiseaseCount}</td><td>${preyearSuspectDiseaseCount}</td></tr>
<tr><th align="left">职业禁忌证</th><td>${yearOcCount}</td><td>${preyearOcCount}</td></tr>
</table>
</body>
</html>
