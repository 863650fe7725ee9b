<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>签约历史</h2>
<table id="t" border="1"><thead><tr><th data-field="orgName">机构</th><th data-field="startDate" data-render="d">开始</th><th data-field="endDate" data-render="d">结束</th><th data-field="status">状态</th><th data-field="cancelReason">解约原因</th></tr></thead></table>
<script>getTable('t', '/gj/customer/listCustomerHistoryForCompany', {page: 1, rows: 50});</script>
</body>
</html>
