<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>图片预览</h3>
<img src="${fn:escapeXml(ossUrl)}" alt="图片" style="max-width:100%">
</body>
</html>
