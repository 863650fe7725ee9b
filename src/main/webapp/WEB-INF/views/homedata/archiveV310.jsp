<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>档案情况（${thisYear} 年）</h3>
<table>
<tr><th></th><th>建档数</th><th>人员</th></tr>
<tr><th align="left">${archive.year}</th><td>${archive.archiveNum}</td><td>${fn:escapeXml(archive.staffStateStr)}</td></tr>
<c:if test="${not empty lastArchive}"><tr><th align="left">${lastArchive.year}</th><td>${lastArchive.archiveNum}</td><td>${fn:escapeXml(lastArchive.staffStateStr)}</td></tr></c:if>
</table>
</body>
</html>
