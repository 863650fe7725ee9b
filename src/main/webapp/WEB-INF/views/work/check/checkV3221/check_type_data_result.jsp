<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>人员体检结论</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<table border="1"><tr><th>姓名</th><td><c:out value="${checkInfo.staffName}"/></td></tr><tr><th>身份证号</th><td><c:out value="${checkInfo.idcardCode}"/></td></tr><tr><th>结论</th><td><c:out value="${checkInfo.conclusion}"/></td></tr><tr><th>说明</th><td><c:out value="${checkInfo.conclusionInfo}"/></td></tr><tr><th>体检日期</th><td><fmt:formatDate value="${checkInfo.checkDate}" pattern="yyyy-MM-dd"/></td></tr></table><h3>此人的体检</h3><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="idcardCode">身份证号</th><th data-field="conclusion" data-render="Chk.exam">结论</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-render="lk"></th></tr></thead></table>
<script>
function lk(v, r) { return '<a href="${ctx}/work/newCheck/toTypeDataResult?id=' + r.id + '">查看</a>'; }
Chk.table('t', '/work/newCheck/staffCheckList', {idcardCode: '${checkInfo.idcardCode}', rows: 100});
</script>
</body>
</html>
