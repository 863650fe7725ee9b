<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>导入人员证书 - 文件</h2>
<form action="${ctx}/work/certificate/importCertInfo">已上传文件 id <input name="fileId" size="6"> <button>导入</button></form>
</body>
</html>
