<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>员工培训（${thisYear} 年）</h3>
<table>
<tr><th></th><th>计划</th><th>已完成</th></tr>
<tr><th align="left">本年</th><td>${train.planNum}</td><td>${train.finishNum}</td></tr>
<tr><th align="left">上年</th><td>${train.preYearPlanNum}</td><td>${train.preYearFinishNum}</td></tr>
</table>
</body>
</html>
