<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>设备证书 - 查看</h2>
<p>设备：${fn:escapeXml(data.deviceName)}　类别：${fn:escapeXml(data.deviceType)}　型号：${fn:escapeXml(data.deviceModel)}　存放位置：${fn:escapeXml(data.storageLocation)}</p>
<%@ include file="devrows.jspf" %>
<a href="${ctx}/work/certificate/${isExpire ? 'expireCertDeviceList' : isCount ? 'countCertDeviceList' : 'certDeviceList'}">返回</a>
</body>
</html>
