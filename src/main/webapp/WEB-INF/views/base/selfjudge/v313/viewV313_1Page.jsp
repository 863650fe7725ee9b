<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查 #${record.selfJudge.id}</h2>
<p>${record.selfJudge.judgeYear}年 状态 ${record.selfJudge.status} 自查人 ${fn:escapeXml(record.selfJudge.selfStaffName)} 上次提交的自查 #${record.lastTimeSelfJudge.id}</p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
<c:if test="${not empty record.lastYearLatestSelfJudge}"><h3>去年自查 #${record.lastYearLatestSelfJudge.id}</h3>
<c:set var="termList" value="${record.lastYearLatestTerms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %></c:if>
</body>
</html>
