<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>从 Excel 导入部门</h2>
<p>Excel 第一列部门名称，第二列上级部门名称（空为一级部门）；先上传文件得到文件 id。</p>
<form action="${ctx}/base/company/organization/importComOrgFromExcelNew" method="post">文件 id <input name="fileId"> <button>导入</button></form>
<p><a href="${ctx}/base/company/organization/index">返回组织架构</a></p>
</body>
</html>
