<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新版首页</h2>
<p>${fn:escapeXml(currentCompanyInfo.name)} · ${fn:escapeXml(loginStaffName)}</p>
<p><a href="${ctx}/home">返回首页</a></p>
</body>
</html>
