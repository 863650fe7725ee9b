<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>文件预览</h3>
<c:choose><c:when test="${fn:endsWith(fn:toLowerCase(viewFile), '.pdf')}"><iframe src="${ctx}/static/${viewFile}" style="width:100%;height:40em"></iframe></c:when>
<c:otherwise><img src="${ctx}/static/${viewFile}" alt="文件" style="max-width:100%"></c:otherwise></c:choose>
</body>
</html>
