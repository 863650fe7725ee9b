<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>从业人员健康（${thisYear} 年）</h3>
<table>
<tr><th align="left">职业病人（全部 / 本年）</th><td>${data.allDiseaseCount} / ${data.yearDiseaseCount}</td></tr>
<tr><th align="left">本年诊断 / 鉴定</th><td>${data.yearDiagnoseCount} / ${data.yearAppraisalCount}</td></tr>
<tr><th align="left">诊断与鉴定人数</th><td>${total}<c:if test="${not empty totalAppraisal}">（鉴定 ${totalAppraisal}，诊断 ${totalDiagnosed}）</c:if></td></tr>
<c:if test="${not empty jdnum}"><tr><th align="left">本年监督 / 处罚</th><td>${jdnum} / ${cfnum}</td></tr></c:if>
</table>
</body>
</html>
