<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查确认</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>自查 #${record.selfJudge.id}（工作 ${workId}）状态 ${record.selfJudge.status}</p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
<button onclick="return post('/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit', {'selfJudge.id': ${record.id}, 'selfJudge.status': 2, submitTotal: '1'})">提交</button>
<a href="${ctx}/base/classificationSelfAssessment/selfJudge/updatePage?id=${record.id}">返回修改</a>
</body>
</html>
