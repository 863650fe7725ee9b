<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑防护设施维护</h2>
<%@ include file="../js.jspf" %>
<%@ include file="form.jspf" %>
<p>加附件文件 id <input name="fileid" size="6"> <button>保存</button></p></form>
<c:set var="edit" value="${true}"/>
<%@ include file="fence.jspf" %>
<h3>加入防护设施（专业版：${isProfessional}）</h3>
<table id="prot" border="1"><thead><tr><th data-render="ck"></th><th data-field="deviceName">设备</th><th data-field="deviceNo">编号</th><th data-field="typeName">分类</th></tr></thead></table>
<button onclick="post('/device/maint/fence/add', {ids: checked('ck'), miantId: '${maint.id}'}, loadFence)">加入所选</button>
<script>
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/maint/proce/editSave', fd(this), function () { location.reload(); }); };
App.fillTable('prot', '/device/protection/listData', {page: 1, rows: 100});
</script>
</body>
</html>
