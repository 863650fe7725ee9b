<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检数据</h2><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="idCard">身份证号</th><th data-field="checkType">种类</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="examResults">结论</th></tr></thead></table>
<form action="javascript:location.href='${ctx}/work/check/data/type/data/result/'+document.getElementById('rid').value">结论 id <input id="rid"> <button>查看结论</button></form>
<script>App.fillTable('t', '/work/check/data/type/data/list', {checkId: '${param.checkId}', checkType: '${param.checkType}', examResult: '${param.examResult}'});</script>
</body>
</html>
