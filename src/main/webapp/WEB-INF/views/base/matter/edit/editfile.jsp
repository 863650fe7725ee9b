<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>附件（安全技术说明书等）</h2>
<form id="f"><input type="hidden" name="materialId" value="${material.id}"><p>文件 id <input name="fid" required></p>
<button type="submit">保存</button> <a href="${ctx}/material/view/${material.id}">查看</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) { e.preventDefault(); App.postForm('/material/editFileSave', {materialId: f.materialId.value, fileId: 'f_' + f.fid.value.trim()}).then(show); };
</script>
</body>
</html>
