<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>企业附近的服务机构</h2>
<p>名称含 <input id="orgName"> 类型 <input id="orgType" size="2"> 机构所在区域 <input id="orgAreaId" size="12"> <button onclick="load()">查询</button>
 <button onclick="call('GET','/newCompanyGuide/showOrgCount')">机构数</button></p>
<table id="t" border="1"><thead><tr><th data-field="orgName">机构</th><th data-field="orgType">类型</th><th data-field="orgAreaId">所在区域</th><th data-field="contactTel">电话</th></tr></thead></table>
<script>function load() { tbl('t', '/newCompanyGuide/listShowOrg?rows=50&orgName=' + v('orgName') + '&orgType=' + v('orgType') + '&orgAreaId=' + v('orgAreaId')); } window.onload = load;</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
