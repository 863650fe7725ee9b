<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人明细</h2><form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="diseaserId" value="${data.diseaserId}">
种类 <select name="checkType"><c:forEach items="${checkTypes}" var="t"><option value="${t.code}" ${t.code == data.checkType ? 'selected' : ''}>${t.name}</option></c:forEach></select>
部门 id <input name="checkDeptId" value="${data.checkDeptId}"> 岗位 id <input name="checkWorkId" value="${data.checkWorkId}"> ${fn:escapeXml(data.checkWorkName)}
诊断时间 <input type="date" name="diagnosedTime" value="<fmt:formatDate value="${data.diagnosedTime}" pattern="yyyy-MM-dd"/>"> 职业病 <input name="diseaseName" value="${fn:escapeXml(data.diseaseName)}">
诊断证明 id <c:forEach items="${data.certIds}" var="i"><input name="certIds" value="${fn:escapeXml(i)}"> </c:forEach><input name="certIds"> 凭证 id <c:forEach items="${data.credenceIds}" var="i"><input name="credenceIds" value="${fn:escapeXml(i)}"> </c:forEach><input name="credenceIds"> <button>保存</button></form><p id="m"></p>
<c:if test="${not empty data.id}"><button onclick="Chk.del('/work/check/diseaser/detail/del/${data.id}')">删除</button></c:if>
<script>Chk.form(document.getElementById('f'), '/work/check/diseaser/detail/info');</script>
</body>
</html>
