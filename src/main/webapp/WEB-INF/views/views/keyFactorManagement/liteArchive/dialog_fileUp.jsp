<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>上传年度条目附件</h2>
<form onsubmit="return send('/liteArchive/itemChild/updateArchiveFiles', this)"><input type="hidden" name="id" value="${id}">文件 id（逗号分隔）<input name="fileIds" value="${fn:escapeXml(param.fileIds)}"><button>保存</button></form>
<%@ include file="post.jspf" %>
</body>
</html>
