<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查风险评估报告 #${vo.reportInfo.id}</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>
<p>所在地 ${sysAreaLocationVo.fullname}</p>
<form onsubmit="return false"><input type="hidden" name="info.id" value="${vo.reportInfo.id}">
上级单位 <input name="info.superiorUnit" value="${fn:escapeXml(vo.reportInfo.superiorUnit)}"> 联系人 <input name="info.selfStaffName" value="${fn:escapeXml(vo.reportInfo.selfStaffName)}"> 电话 <input name="info.phoneNumber" value="${fn:escapeXml(vo.reportInfo.phoneNumber)}">
<button onclick="return post('/base/selfInspectionRiskAssessmentReport/saveReportSubmit', formData(this.form, {'info.status': 1}))">保存</button>
<button onclick="return post('/base/selfInspectionRiskAssessmentReport/saveReportSubmit', formData(this.form, {'info.status': 2}))">提交</button></form>
<h3>暴露风险等级与风险分类</h3><form onsubmit="return post('/base/selfInspectionRiskAssessmentReport/getJudgeInfo', formData(this))"><input type="hidden" name="infoId" value="${vo.reportInfo.id}">
一般危害：超标 <input name="generalOverStaffCount" value="0" size="3"> 未超标 <input name="generalNotOverStaffCount" value="0" size="3">
严重危害：超标 <input name="seriousOverStaffCount" value="0" size="3"> 未超标 <input name="seriousNotOverStaffCount" value="0" size="3"> <button>计算</button></form>
<a href="${ctx}/base/selfJudgeV308/judgeResultReport?reportInfoId=${vo.reportInfo.id}">报告的自查</a>
</body>
</html>
