<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>视频监控</h3>
<p>企业：${fn:escapeXml(com.name)}（${cid}）</p>
</body>
</html>
