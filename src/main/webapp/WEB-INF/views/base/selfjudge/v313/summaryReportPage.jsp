<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查汇总 #${record.id}</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>状态 ${record.selfJudge.status}（1 草稿 2 合格 3 退回 4 不合格）</p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
<button onclick="return post('/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit', {'selfJudge.id': ${record.id}, 'selfJudge.status': 2, submitTotal: '1'})">提交</button>
</body>
</html>
