<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>处理登记</h2><table border="1"><tr><th>结论 id</th><td><c:out value="${data.id}"/></td></tr><tr><th>体检</th><td><c:out value="${data.checkId}"/></td></tr><tr><th>结论</th><td><c:out value="${data.examResult}"/></td></tr><tr><th>说明</th><td><c:out value="${data.resultInfo}"/></td></tr><tr><th>疾病</th><td><c:out value="${data.diseaseName}"/></td></tr><tr><th>体检机构</th><td><c:out value="${data.thirdOrgName}"/></td></tr><tr><th>处理</th><td><c:out value="${data.dealInfo}"/></td></tr><tr><th>处理人</th><td><c:out value="${data.updator}"/></td></tr></table>
<form id="f"><input type="hidden" name="id" value="${data.id}">处理情况 <input name="dealInfo" value="${fn:escapeXml(data.dealInfo)}"> <button>保存</button></form><p id="m"></p>
<script>Chk.form(document.getElementById('f'), '/work/check/data/result/info');</script>
</body>
</html>
