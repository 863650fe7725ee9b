<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>图片预览</h2>
<p>${fn:escapeXml(picUrl)}</p>
<img src="${fn:escapeXml(picUrl)}" alt="${fn:escapeXml(picUrl)}" style="max-width:100%">
</body>
</html>
