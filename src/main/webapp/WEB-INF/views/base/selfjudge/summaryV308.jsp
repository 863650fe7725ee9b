<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查汇总</h2><p>未选 ${noCheckNum} 项</p>
<c:set var="termList" value="${terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
<c:if test="${not empty terms}"><a href="${ctx}/base/selfJudgeV308/judgeComplete?recordId=${terms[0].selfId}">完成</a></c:if>
</body>
</html>
