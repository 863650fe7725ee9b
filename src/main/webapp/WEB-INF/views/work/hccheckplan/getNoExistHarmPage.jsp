<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>未对应到企业危害因素的检测结果</h2><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-field="workPlace">检测点</th><th data-field="checkProjName">因素</th></tr></thead></table>
<script>App.fillTable('t', '/work/hccheckplan/HcCheckPlan/noExistHarmListData', {page: 1, rows: 100, hcId: '${hcId}'});
H.act('/work/hccheckplan/HcCheckPlan/getNoExistHarmListDataCount', {hcId: '${hcId}'});</script>
</body>
</html>
