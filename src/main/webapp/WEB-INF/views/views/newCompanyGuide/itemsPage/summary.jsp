<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>引导汇总</h2>
<p><a href="${ctx}/newCompanyGuide/index">返回引导</a></p>
<script>window.onload = function () { call('GET', '/newCompanyGuide/summaryData'); };</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
