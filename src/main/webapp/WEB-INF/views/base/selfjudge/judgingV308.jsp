<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业卫生自查</h2><p>有未完成的自查。<a href="${ctx}/base/selfJudgeV308/continueJudge">继续</a> <a href="${ctx}/base/selfJudgeV308/giveUp">放弃</a>
<c:if test="${haveHistory}"><a href="${ctx}/base/selfJudgeV308/history">历史</a></c:if></p>
</body>
</html>
