<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>检测情况（${thisYear} 年）</h3>
<table>
<tr><th align="left">本年 / 上年检测次数</th><td>${currentYearCount} / ${currentPreCount}</td></tr>
<c:if test="${not empty currentPre3Count}">
<tr><th align="left">前三年检测次数</th><td>${currentPre3Count}</td></tr>
<tr><th align="left">近1年 / 近3年</th><td>${oneYearRangeTotalCount} / ${threeYearRangeTotalCount}</td></tr>
<tr><th align="left">前1年 / 前3年</th><td>${preOneYearRangeTotalCount} / ${preThreeYearRangeTotalCount}</td></tr>
</c:if>
</table>
</body>
</html>
