<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入防护用品采购明细</h2>
<p><a href="${ctx}/work/shield/purchase/downloadImportTemplate">下载导入模板</a></p>
<form method="post" action="${ctx}/work/shield/purchase/import">采购 id <input name="id" value="${fn:escapeXml(param.id)}"> 已上传的 .xls 文件 id <input name="fileId"> <button>导入</button></form>
</body>
</html>
