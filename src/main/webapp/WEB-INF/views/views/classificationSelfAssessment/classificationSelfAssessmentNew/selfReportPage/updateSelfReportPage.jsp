<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑小微企业综合风险评估报告</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>报告 #${record.reportInfo.id} 企业 ${fn:escapeXml(cim.name)} 自查 #${record.selfJudge.id}（状态 ${record.selfJudge.status}）暴露风险评估 #${record.riskExposeEvaluate.id} ${riskReportDate}
所在地 ${sysAreaLocationVo.areaId} 注册地 ${sysAreaRegisterVo.areaId} 附件 <c:forEach items="${files}" var="f">${fn:escapeXml(f.fileName)} </c:forEach></p>
<form id="f"><input type="hidden" name="info.id" value="${record.reportInfo.id}">
上级单位 <input name="info.superiorUnit" value="${fn:escapeXml(record.reportInfo.superiorUnit)}"> 所在区域 <input name="info.locationAddAreaId" value="${record.reportInfo.locationAddAreaId}">
详细地址 <input name="info.locationAddDetail" value="${fn:escapeXml(record.reportInfo.locationAddDetail)}"> 职业病人数 <input name="info.diseaseStaffCount" value="${record.reportInfo.diseaseStaffCount}">
联系人 <input name="info.selfStaffName" value="${fn:escapeXml(record.reportInfo.selfStaffName)}"> 电话 <input name="info.phoneNumber" value="${fn:escapeXml(record.reportInfo.phoneNumber)}">
<button type="button" onclick="return post('/microcom/base/classificationSelfAssessment/report/saveSelfReportSubmit', formData(this.form, {'info.status': 1}))">保存</button>
<button type="button" onclick="return post('/microcom/base/classificationSelfAssessment/report/saveSelfReportSubmit', formData(this.form, {'info.status': 2}))">提交</button></form>
<a href="#" onclick="return post('/microcom/base/classificationSelfAssessment/report/isFangSheRiskInfoComplete', {riskId: '${record.riskExposeEvaluate.id}'})">放射风险信息完整？</a>
<a href="#" onclick="return post('/microcom/base/classificationSelfAssessment/report/getReportInfoVoById', {id: ${record.reportInfo.id}})">报告数据</a>
</body>
</html>
