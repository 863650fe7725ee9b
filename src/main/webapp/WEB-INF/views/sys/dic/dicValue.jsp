<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${empty dicValue ? '新增' : '修改'}字典值：${fn:escapeXml(dicType.name)}</h2>
<form id="f">
<c:if test="${not empty dicValue}"><input type="hidden" name="id" value="${dicValue.id}"></c:if>
<input type="hidden" name="dicId" value="${dicType.id}">
<p><label>字典标签 <input name="valueLabel" required value="${fn:escapeXml(dicValue.valueLabel)}"></label>
<label>字典键值 <input name="value" required value="${fn:escapeXml(dicValue.value)}"></label></p>
<p>父级 <input type="hidden" name="pid" value="${dicValue.pid}"><span id="pname">${empty parent ? '无' : fn:escapeXml(parent.valueLabel)}</span>
<a href="${ctx}/sys/dicValue/selectDicValue?dicId=${dicType.id}" target="_blank">选择</a> <a href="#" onclick="return pickDicValue('', '无')">清除</a></p>
<p><label>排序 <input name="sortNum" type="number" value="${dicValue.sortNum}"></label>
<label>系统默认 <select name="defaultValue"><option value="0">否</option><option value="1" ${dicValue.defaultValue == 1 ? 'selected' : ''}>是</option></select></label>
<label>状态 <select name="status"><option value="1">启用</option><option value="2" ${dicValue.status == 2 ? 'selected' : ''}>停用</option></select></label></p>
<p><label>备注 <input name="remark" value="${fn:escapeXml(dicValue.remark)}"></label></p>
<p><button type="submit">保存</button> <a href="${ctx}/sys/dicValue/index?dicId=${dicType.id}">返回</a> <span class="msg" style="color:#c00"></span></p>
</form>
<script>
var f = document.getElementById('f');
function pickDicValue(id, label) { f.pid.value = id; document.getElementById('pname').textContent = label; return false; }
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/sys/dicValue/${empty dicValue ? "addDicValue" : "updateDicValue"}', new FormData(f)).then(function (r) {
    if (App.isOk(r)) location.href = App.ctx + '/sys/dicValue/index?dicId=${dicType.id}'; else f.querySelector('.msg').textContent = App.msg(r) || '保存失败';
  });
};
</script>
</body>
</html>
