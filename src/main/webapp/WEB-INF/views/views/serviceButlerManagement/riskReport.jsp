<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>服务机构提出的隐患</h2>
<table id="t" border="1"><thead><tr><th data-field="content">隐患</th><th data-field="findTimeStr">发现时间</th><th data-field="status">状态</th><th data-field="acceptanceDate" data-render="d">验收</th></tr></thead></table>
<script>getTable('t', '/gj/customer/getCustomerReformList', {page: 1, rows: 50});</script>
</body>
</html>
