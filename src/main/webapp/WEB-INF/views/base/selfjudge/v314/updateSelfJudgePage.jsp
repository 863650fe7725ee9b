<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查表填写（${year}年）</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<c:set var="rec" value="${record}"/><c:set var="saveUrl" value="/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit"/>
<p>自查 #${record.selfJudge.id} 状态 ${record.selfJudge.status}，系统数据：${isShowSysData}
<a href="#" onclick="return post('/base/classificationSelfAssessment/selfJudge/isHasNoCheckItem', {id: ${record.id}})">有未选条目？</a>
<a href="#" onclick="return post('/base/classificationSelfAssessment/selfJudge/selfCheckSixResult', {selfId: ${record.id}})">第6项应选</a>
<a href="#" onclick="return post('/base/classificationSelfAssessment/selfJudge/selfCheckTenResult', {selfId: ${record.id}})">第10项（超标）</a>
<a href="${ctx}/base/classificationSelfAssessment/selfJudge/summaryPage?id=${record.id}">确认</a>
<a href="${ctx}/base/classificationSelfAssessment/selfJudge/editJudgeItemsBySelfId?id=${record.id}&type=2&fromPage=1">整改情况</a></p>
<%@ include file="/WEB-INF/views/base/selfjudge/include/termsForm.jsp" %>
<form onsubmit="return post('/base/classificationSelfAssessment/selfJudge/saveSelfJudgeStaffInfo', formData(this))">
<input type="hidden" name="id" value="${record.id}">联系人 <input name="selfStaffName"> 电话 <input name="phoneNumber"> <button>保存联系人</button></form>
</body>
</html>
