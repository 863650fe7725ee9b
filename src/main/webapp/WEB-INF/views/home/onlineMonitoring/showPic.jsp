<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>抓拍图片</h2>
<c:forEach items="${sysFileModelList}" var="f">
<figure><img src="${ctx}/upload/${fn:escapeXml(f.destPath)}" alt="${fn:escapeXml(f.fileName)}" style="max-width:100%"><figcaption>${fn:escapeXml(f.fileName)}</figcaption></figure>
</c:forEach>
<c:if test="${empty sysFileModelList}"><p>无图片</p></c:if>
</body>
</html>
