<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测工作 ${fn:escapeXml(hc.checkWorkNo)}</h2>
<c:if test="${not isShowMsg1}"><p>提示：保存为录入中，提交后进入关联与上报。</p></c:if>
<p>部门 ${fn:escapeXml(deptName)} <c:forEach items="${lastCheckPlans}" var="l">上次检测 ${fn:escapeXml(l.checkWorkName)} </c:forEach></p>
<form id="f" action="/work/checkPlan/updateHcCheckThirdOrgPlanSumbit"><input type="hidden" name="id" value="${hc.id}"><input type="hidden" name="checkWorkNo" value="${fn:escapeXml(hc.checkWorkNo)}">
<input type="hidden" name="reformIds" value="${hc.reformIds}"><input type="hidden" name="lastCheckIds" value="${hc.lastCheckIds}"><input type="hidden" name="checkType" value="${hc.checkType}">
<input type="hidden" name="orgIds" value="${hc.orgIds}"><input type="hidden" name="reportStatus" value="${empty hc.reportStatus ? 1 : hc.reportStatus}">
名称 <input name="checkWorkName" value="${fn:escapeXml(hc.checkWorkName)}" required> 检测日期（a至b） <input name="checkDateRange" placeholder="2024-01-01至2024-01-02">
建立日期 <input type="date" name="createDateStr" required> 出报告日期 <input type="date" name="giveReportDateStr"> 部门 id <input name="deptId" value="${hc.deptId}"> 检测机构 id <input name="thirdOrgId" value="${hc.thirdOrgId}">
<select name="editStatus"><option value="1">保存（录入中）</option><option value="2">提交（完成）</option></select> <c:if test="${canEdit}"><button>保存</button></c:if></form>
<p><a href="${ctx}/work/checkPlan/getAddHcCheckResultCollectPage?hcId=${hc.id}">选择检测项目</a> <a href="${ctx}/work/checkPlan/getHcCheckCollectDatasPage?hcId=${hc.id}&edit=true">检测结果</a>
<a href="${ctx}/work/checkPlan/getImportHcCheckResultCollectPage?hcId=${hc.id}">导入</a></p><p id="msg"></p><script>H.form('f');</script>
</body>
</html>
