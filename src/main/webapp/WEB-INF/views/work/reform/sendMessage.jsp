<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>发消息</h2>
<p>接收人 ${receiver} 必须 ${isMust}</p>
</body>
</html>
