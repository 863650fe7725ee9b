<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检查项 ${fn:escapeXml(table.tableName)}</h2>
<p>可编辑 ${page_editable}</p>
<table id="t" border="1"><thead><tr><th data-field="itemContent">检查内容</th><th data-field="itemBasis">依据</th></tr></thead></table>
<script>App.fillTable('t', '/work/scene/inspectionTable/${table.id}/item/jqGrid/data', {page: 1, rows: 100});</script>
</body>
</html>
