<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测报告上报：${fn:escapeXml(hc.checkWorkName)}</h2><p>部门 ${fn:escapeXml(deptName)}</p>
<form id="f" action="/work/checkPlanReport/updateReport"><input type="hidden" name="id" value="${hc.id}"><input type="hidden" name="reportStatus" value="2">
上报日期 <input type="date" name="reportDateStr" value="${fn:substring(hc.reportDate, 0, 10)}"> 报告文件 id <input name="checkReportNameFileIdArr" value="${hc.checkReportFileIds}"> 报告存放 <input name="checkReportLocation" value="${fn:escapeXml(hc.checkReportLocation)}">
<c:if test="${isEdit}"><button>上报</button></c:if></form><p id="msg"></p><script>H.form('f');</script>
</body>
</html>
