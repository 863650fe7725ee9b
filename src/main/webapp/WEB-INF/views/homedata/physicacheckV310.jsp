<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>职业健康检查（${thisYear} 年，自 <fmt:formatDate value="${endTime}" pattern="yyyy-MM-dd"/> 起）</h3>
<table>
<tr><th></th><th>本年</th><th>上年</th></tr>
<tr><th align="left">体检人数</th><td>${data.yearPhcCheckCount}</td><td>${data.phcCheckCount}</td></tr>
<tr><th align="left">上岗前</th><td>${data.thisYearBeforeDuty}</td><td>${data.PreBeforeDuty}</td></tr>
<tr><th align="left">在岗</th><td>${data.thisYearOnDuty}</td><td>${data.PreOnDuty}</td></tr>
<tr><th align="left">离岗</th><td>${data.thisYearLeaveDuty}</td><td>${data.PreLeaveDuty}</td></tr>
<tr><th align="left">疑似职业病</th><td>${data2.yearSuspectDiseaseCount}</td><td>${data2.allSuspectDiseaseCount}</td></tr>
<tr><th align="left">职业禁忌证</th><td>${data3.yearOcCount}</td><td>${data3.ocCount}</td></tr>
<tr><th align="left">复查（本年 / 往年）</th><td>${data4.yearReCheckCount}</td><td>${data4.reCheckCount}</td></tr>
</table>
</body>
</html>
