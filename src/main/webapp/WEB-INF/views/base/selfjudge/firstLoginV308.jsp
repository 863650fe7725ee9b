<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业卫生自查</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p>尚未自查。<a href="${ctx}/base/selfJudgeV308/startJudge">开始自查</a>
<a href="#" onclick="return post('/base/selfJudgeV308/skip.action')">跳过</a> <a href="${ctx}/base/selfJudgeV308/history">历史</a></p>
</body>
</html>
