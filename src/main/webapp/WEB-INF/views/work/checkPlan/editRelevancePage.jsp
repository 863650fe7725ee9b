<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>关联检测点：${fn:escapeXml(hc.checkWorkName)}</h2><p>关联状态 ${hc.relevanceStatus}<c:if test="${isAdmin}">（管理员）</c:if></p>
<p><a href="${ctx}/work/checkPlanRelevance/downWorkAreaImportExcel?hcId=${hc.id}">下载场所关联模板</a> <a href="${ctx}/work/checkPlanRelevance/downWorkImportExcel?hcId=${hc.id}">下载岗位关联模板</a></p>
<c:if test="${isEdit}"><form id="f" action="/work/checkPlanRelevance/ImportAreaHarm">已上传文件 id <input name="fileId"> <button>导入</button></form></c:if>
<p id="msg"></p><script>if (document.getElementById('f')) H.form('f');</script>
</body>
</html>
