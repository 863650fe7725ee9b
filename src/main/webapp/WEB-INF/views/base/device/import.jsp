<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入设备设施</h2>
<%@ include file="js.jspf" %>
<p>表格首行为表头，各列：设备名称、设备编号、型号、分类名称、岗位（逗号分隔）、危害因素（；分隔）</p>
<form id="f">已上传文件 id <input name="fileId" required> <label><input type="checkbox" name="isCover" value="true">覆盖</label> <button>导入</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/import', fd(this)); };</script>
</body>
</html>
