<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>证书名称设置</h2>
<p><a href="${ctx}/work/certificate/goCertNamePage?nameType=1">企业证书</a> <a href="${ctx}/work/certificate/goCertNamePage?nameType=2">人员证书</a> <a href="${ctx}/work/certificate/goCertNamePage?nameType=3">设备证书</a></p>
</body>
</html>
