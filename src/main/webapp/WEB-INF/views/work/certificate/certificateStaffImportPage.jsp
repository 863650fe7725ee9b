<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>导入人员证书</h2>
<p>Excel 表头：姓名、证书名称、证书编号、发证机关、取证日期、有效期至。<a href="${ctx}/work/certificate/getImportCertPage">选择文件</a></p>
</body>
</html>
