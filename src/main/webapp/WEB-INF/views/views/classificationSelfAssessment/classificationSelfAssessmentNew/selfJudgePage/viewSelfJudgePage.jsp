<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>小微企业自查表 #${record.selfJudge.id}</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>${record.selfJudge.judgeYear}年 状态 ${record.selfJudge.status}（工作 ${workId}） 自查人 ${fn:escapeXml(record.selfJudge.selfStaffName)}
<a href="${ctx}/microcom/base/classificationSelfAssessment/selfJudge/exportJudgePdfById?judgeId=${record.selfJudge.id}">导出PDF</a>
<c:if test="${record.selfJudge.status == 1 || record.selfJudge.status == 3}"><button onclick="return post('/microcom/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit', {'selfJudge.id': ${record.selfJudge.id}, 'selfJudge.status': 2, submitTotal: '1'})">提交</button></c:if></p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
</body>
</html>
