<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查评定</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p>尚未评定。<a href="${ctx}/base/selfJudge/startJudge">开始</a>
<a href="#" onclick="return post('/base/selfJudge/skip.action')">跳过</a> <a href="${ctx}/base/selfJudge/history">历史</a></p>
</body>
</html>
