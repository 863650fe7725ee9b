<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>接触危害因素人员 ${postHarmFactorStaffNum}</h2>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="harmFactors">危害因素</th></tr></thead></table>
<script>App.fillTable('t', '/work/judge/touchStaff/jqGrid/data', {page: 1, rows: 50});</script>
</body>
</html>
