<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>设备证书行</h2>
<%@ include file="devrows.jspf" %>
<a href="${ctx}/work/certificate/certDeviceList">返回</a>
</body>
</html>
