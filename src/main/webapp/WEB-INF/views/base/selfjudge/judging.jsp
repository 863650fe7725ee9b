<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查评定</h2><p>有未完成的评定。<a href="${ctx}/base/selfJudge/continueJudge">继续</a> <a href="${ctx}/base/selfJudge/giveUp">放弃</a>
<c:if test="${haveHistory}"><a href="${ctx}/base/selfJudge/history">历史</a></c:if></p>
</body>
</html>
