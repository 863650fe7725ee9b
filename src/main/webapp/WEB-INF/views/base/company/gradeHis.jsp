<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>企业分级历史</h2>
<table id="t" border="1"><thead><tr><th data-field="grade">分级</th><th data-field="occType">风险分类</th><th data-field="gradeTime">分级时间</th><th data-field="remark">说明</th></tr></thead></table>
<script>App.fillTable('t', '/company/gradeHisListData', {page: 1, rows: 100});</script>
</body>
</html>
