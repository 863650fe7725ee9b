<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训数据：${fn:escapeXml(data.staffName)}</h2>
<p>企业 ${fn:escapeXml(data.companyName)} | 课程 ${fn:escapeXml(data.courseName)} | 学时 ${data.trainHours} | <fmt:formatDate value="${data.trainDate}" pattern="yyyy-MM-dd"/> | 成绩 ${fn:escapeXml(data.score)} | ${data.passed ? '合格' : '不合格'}</p>
</body>
</html>
