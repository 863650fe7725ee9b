<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训人数统计</h2>
<form action="${ctx}/work/trainCount/getTrainingNumberByTime">年度 <select name="year"><option value="1">近三年</option><c:forEach items="${years}" var="y"><option>${y}</option></c:forEach></select> <button>查看</button></form>
<p>今年 ${year}；<a href="${ctx}/work/trainCount/getImportTrainInfoPage">导入培训记录</a></p>
</body>
</html>
