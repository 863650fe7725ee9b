<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>疑似职业病人员</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="idcardCode">身份证号</th><th data-field="conclusion" data-render="Chk.exam">结论</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-render="lk"></th></tr></thead></table>
<script>
function lk(v, r) { return '<a href="${ctx}/work/newCheck/toTypeDataResult?id=' + r.id + '">查看</a>'; }
App.fillTable('t', '/work/newCheck/getListByConclusion', {conclusion: '3', rows: 100});
</script>
</body>
</html>
