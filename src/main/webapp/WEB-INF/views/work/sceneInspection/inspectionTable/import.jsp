<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入检查项</h2>
<form id="f"><label>上传后的文件路径 <input name="ossUrl"></label> <button>导入</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/scene/inspectionTable/import', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
</body>
</html>
