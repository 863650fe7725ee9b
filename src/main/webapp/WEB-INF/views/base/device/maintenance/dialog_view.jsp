<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>维护照片：${fn:escapeXml(fence.deviceName)}（${fn:escapeXml(fence.deviceNo)}）</h2>
<c:forEach items="${files}" var="x"><div>文件 ${x.fileId} ${fn:escapeXml(x.remark)}</div></c:forEach>
<c:if test="${empty files}"><p>暂无照片</p></c:if>
</body>
</html>
