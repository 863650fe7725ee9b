<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查结果 #${record.id}</h2>
<p>状态 ${record.judgeStatus}（1 评价中 2 已完成） 等级 ${record.resultLevel} ${record.resultLevelName}
<c:if test="${not empty reportInfo}">报告 #${reportInfo.id} ${reportInfo.reportYear}年</c:if>
<a href="${ctx}/base/selfJudgeV308/startJudge">重新自查</a> <a href="${ctx}/base/selfJudgeV308/history">历史</a></p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
</body>
</html>
