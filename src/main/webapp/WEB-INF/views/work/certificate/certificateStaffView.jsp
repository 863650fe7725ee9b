<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>人员证书 - 查看：${fn:escapeXml(data.name)}</h2>
<%@ include file="holders.jspf" %>
<a href="${ctx}/work/certificate/${isExpire ? 'expireCertStaffList' : isCount ? 'countCertStaffList' : 'certStaffList'}">返回</a>
</body>
</html>
