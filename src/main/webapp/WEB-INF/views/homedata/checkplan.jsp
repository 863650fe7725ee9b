<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>检测计划（${thisYear} 年）</h3>
<table>
<tr><th align="left">已完成检测计划（本年 / 往年）</th><td>${data.yearCheckPlanCount} / ${data.checkPlanCount}</td></tr>
<tr><th align="left">超标点位（本年 / 往年）</th><td>${data2.yearCheckOverPointCount} / ${data2.allCheckOverPointCount}</td></tr>
</table>
</body>
</html>
