<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病人</h2><form id="f"><input type="hidden" name="id" value="${data.id}">人员 id <input name="staffId" value="${data.staffId}"> 职业病 <input name="diseaseName" value="${fn:escapeXml(data.diseaseName)}">
诊断日期 <input type="date" name="diagnoseDate" value="<fmt:formatDate value="${data.diagnoseDate}" pattern="yyyy-MM-dd"/>"> <select name="dealType"><option value="1">调离原岗位</option><option value="2" ${data.dealType == 2 ? 'selected' : ''}>继续观察</option></select>
<label><input type="checkbox" name="isSure" value="true" ${data.isSure ? 'checked' : ''}>已落实</label> <button>保存</button></form><p id="m"></p>
<script>Chk.form(document.getElementById('f'), '/work/check/diseaser/info');</script>
</body>
</html>
