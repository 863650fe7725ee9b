<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>综合风险评估报告</h2>
<p>报告 #${record.reportInfo.id} ${record.reportInfo.reportYear}年 状态 ${record.reportInfo.status} 提交 <fmt:formatDate value="${record.reportInfo.reportDate}" pattern="yyyy-MM-dd"/>
企业 ${fn:escapeXml(cim.name)} 联系人 ${fn:escapeXml(record.reportInfo.selfStaffName)} ${fn:escapeXml(record.reportInfo.phoneNumber)} 地址 ${fn:escapeXml(record.reportInfo.locationAddDetail)}</p>
<p>自查 #${record.selfJudge.id} 状态 ${record.selfJudge.status}；暴露风险评估 #${record.riskExposeEvaluate.id} ${riskReportDate}</p>
<table border="1"><c:forEach items="${record.evDataStatModels}" var="m"><tr><td>${fn:escapeXml(m.factorType)}</td><td><c:forEach items="${m.nums}" var="n">${fn:escapeXml(n.factorName)} ${n.touchNum}人 </c:forEach></td></tr></c:forEach></table>
<p>附件 <c:forEach items="${files}" var="f">${fn:escapeXml(f.fileName)} </c:forEach> <a href="${ctx}/base/classificationSelfAssessment/report/exportPdfById?reportId=${record.reportInfo.id}">导出PDF</a></p>
</body>
</html>
