<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>评定汇总</h2><p>未评定 ${noCheckNum} 项；否决项 ${vetoTermNum} 项通过 ${vetoTermPassNum}；一般项 ${generalTermNum} 项通过 ${generalTermPassNum}</p>
<p>各项：<c:forEach items="${results}" var="r">${r} </c:forEach></p>
</body>
</html>
