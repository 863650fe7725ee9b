<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>上传维护照片：${fn:escapeXml(fence.deviceName)}</h2>
<%@ include file="../js.jspf" %>
<form id="f"><input type="hidden" name="fenceId" value="${fence.id}">文件 id <input name="fileId" size="6" required> <input name="fileId" size="6"> 备注 <input name="remark"> <button>保存</button></form>
<c:forEach items="${files}" var="x"><div>文件 ${x.fileId} ${fn:escapeXml(x.remark)} <a href="#" onclick="del('/device/maint/fence/file/del/${x.id}');return false">删除</a></div></c:forEach>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/maint/fence/file/addSave', fd(this), function () { location.reload(); }); };</script>
</body>
</html>
