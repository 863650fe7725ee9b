<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<table border="1"><tr><th>年度</th><th>受训人数</th><c:forEach begin="1" end="12" var="m"><th>${m}月</th></c:forEach></tr>
<c:forEach items="${yearList}" var="y"><tr><td>${y.year}</td><td>${y.yearTrainingNum}</td><c:forEach items="${y.monthItemList}" var="m"><td><a href="${ctx}/work/trainCount/getTrainStaffCountByMonthPage?year=${y.year}&month=${m.month}">${m.monthTrainingNum}</a></td></c:forEach></tr></c:forEach></table>
</body>
</html>
