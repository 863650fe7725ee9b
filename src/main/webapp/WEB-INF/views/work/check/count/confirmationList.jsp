<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检 ${checkId} 的人员（结论 ${confirmationType}）</h2><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="workNo">工号</th><th data-field="examResults">结论</th></tr></thead></table>
<script>Chk.table('t', '/work/check/count/confirmationStaffList', {checkId: '${checkId}', confirmationType: '${confirmationType}'});</script>
</body>
</html>
