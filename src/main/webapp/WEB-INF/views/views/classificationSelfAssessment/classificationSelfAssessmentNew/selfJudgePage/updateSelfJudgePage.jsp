<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>小微企业自查填写（${year}年）</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<c:set var="rec" value="${record}"/><c:set var="saveUrl" value="/microcom/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit"/>
<p>自查 #${record.selfJudge.id} 状态 ${record.selfJudge.status}
<a href="#" onclick="return post('/microcom/base/classificationSelfAssessment/selfJudge/isHasNoCheckItem', {id: ${record.selfJudge.id}})">有未选条目？</a>
<c:forEach items="${[3,8,19]}" var="n"><a href="#" onclick="return getJson('/microcom/base/companyHsePreventionControlSelfJudge/keyFactoryData', {termNo: ${n}})">关键要素${n}</a> </c:forEach>
<a href="${ctx}/microcom/base/classificationSelfAssessment/selfJudge/summaryPage?id=${record.selfJudge.id}">确认</a></p>
<%@ include file="/WEB-INF/views/base/selfjudge/include/termsForm.jsp" %>
<form onsubmit="return post('/microcom/base/classificationSelfAssessment/selfJudge/saveSelfJudgeStaffInfo', formData(this))">
<input type="hidden" name="id" value="${record.selfJudge.id}">联系人 <input name="selfStaffName"> 电话 <input name="phoneNumber"> <button>保存联系人</button></form>
</body>
</html>
