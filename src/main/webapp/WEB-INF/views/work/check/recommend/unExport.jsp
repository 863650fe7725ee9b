<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>未导出的体检项目查询（${unExportCount}）</h2><a href="${ctx}/work/check/recommend/query/exportAll">全部导出</a>
<table id="t" border="1"><thead><tr><th data-field="workStateName">岗位状态</th><th data-field="workName">岗位</th><th data-field="specialWorks">特殊作业</th><th data-field="harmAreaNames">场所</th><th data-field="harms">危害因素</th><th data-field="mustChecks">必检</th><th data-field="chooseChecks">选检</th></tr></thead></table>
<script>App.fillTable('t', '/work/check/recommend/query/unExportList', {rows: 100});</script>
</body>
</html>
