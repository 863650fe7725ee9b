<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>服务管家</h2>
<p id="s"></p><p id="u"></p>
<p><a href="${ctx}/gj/customer/gjOrgCustomer.html?customerId=${customerId}">签约详情</a> <a href="${ctx}/gj/customer/serverHistoryList.html?customerId=${customerId}">签约历史</a>
<a href="${ctx}/gj/customer/serverTerminate.html?customerId=${customerId}">解约</a> <a href="${ctx}/gj/customer/serverContinue.html">续约/签约</a>
<a href="${ctx}/gj/customer/checkList.html">检查记录</a> <a href="${ctx}/gj/customer/riskReport.html">隐患</a></p>
<table id="t" border="1"><thead><tr><th data-field="orgName">机构</th><th data-field="startDate" data-render="d">开始</th><th data-field="endDate" data-render="d">结束</th><th data-field="status">状态</th><th data-field="cancelReason">解约原因</th></tr></thead></table>
<script>
getJson('/gj/customer/getCompanyCustomerStatistic').then(function (r) { var v = r.result || {}; document.getElementById('s').textContent = (v.orgName || '未签约') + ' 到期 ' + d(v.endDate) + ' 检查 ' + v.checkNum + ' 次，隐患 ' + v.reformNum + ' 项，已验收 ' + v.reformedNum + ' 项'; });
getJson('/gj/customer/getCustomerUnsignMsg').then(function (r) { document.getElementById('u').textContent = r.result || ''; });
getTable('t', '/gj/customer/getGjOrgCustomerListData', {page: 1, rows: 50});
</script>
</body>
</html>
