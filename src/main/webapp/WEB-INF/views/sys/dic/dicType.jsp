<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${empty dicType ? '新增' : '修改'}字典类型</h2>
<form id="f">
<c:if test="${not empty dicType}"><input type="hidden" name="id" value="${dicType.id}"></c:if>
<p><label>字典名称 <input name="name" required value="${fn:escapeXml(dicType.name)}"></label></p>
<p><label>字典类型 <input name="typeCode" required value="${fn:escapeXml(dicType.typeCode)}"></label></p>
<p><label>数据类型 <input name="dataType" type="number" value="${dicType.dataType}"></label></p>
<p><label>状态 <select name="status"><option value="1">启用</option><option value="2" ${dicType.status == 2 ? 'selected' : ''}>停用</option></select></label></p>
<p><label>备注 <input name="remark" value="${fn:escapeXml(dicType.remark)}"></label></p>
<p><button type="submit">保存</button> <a href="${ctx}/sys/dic/index">返回</a> <span class="msg" style="color:#c00"></span></p>
</form>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/sys/dic/${empty dicType ? "addDicType" : "updateDicType"}', new FormData(f)).then(function (r) {
    if (App.isOk(r)) location.href = App.ctx + '/sys/dic/index'; else f.querySelector('.msg').textContent = App.msg(r) || '保存失败';
  });
};
</script>
</body>
</html>
