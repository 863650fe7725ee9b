<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入岗位</h2>
<p>Excel 第一列岗位名称，第二列所属部门名称；先上传文件得到文件 id。</p>
<form action="${ctx}/base/workinfo/workInfo/importWorkInfo" method="post">文件 id <input name="fileId"> <button>导入</button></form>
</body>
</html>
