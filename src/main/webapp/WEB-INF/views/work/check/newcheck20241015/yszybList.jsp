<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>疑似职业病人员</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<table id="t" border="1"><thead><tr><th data-field="name">姓名</th><th data-field="cardId">身份证号</th><th data-field="conclusionName">结论</th><th data-field="contactHazardName">危害因素</th><th data-field="jobCode">岗位</th><th data-field="sptId">疑似职业病</th><th data-field="cotId">禁忌证</th><th data-field="itemId">复查项目</th></tr></thead></table>
<script>Chk.table('t', '/work/check/staff/newcheck20241015/listData', {conclusion: '3', limit: 100});</script>
</body>
</html>
