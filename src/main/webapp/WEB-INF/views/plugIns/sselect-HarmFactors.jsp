<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>单选危害因素</h3>
<form action="${ctx}/toole/plugIns/sselect/harmfactors-listdata" target="list"><input name="parameter" placeholder="名称"> <input type="hidden" name="selectIds" value="${fn:escapeXml(selectIds)}">
<input name="harmTypes" placeholder="类别（逗号分隔）" value="${fn:escapeXml(harmType)}"> <button>查询</button></form>
<form id="add">自定义危害因素：<input name="nameCh" placeholder="名称"> <input name="type" placeholder="类别"> <button>添加</button>
<input name="id" placeholder="因素 id" size="6"> <button type="button" id="del">删除</button> <span id="m"></span></form>
<script>
var f = document.getElementById('add');
function show(r) { document.getElementById('m').textContent = App.msg(r) || r.content; frames.list.location.reload(); }
f.onsubmit = function (e) { e.preventDefault(); App.postForm('/toole/plugIns/addCustomFactor', {nameCh: f.nameCh.value, type: f.type.value}).then(show); };
document.getElementById('del').onclick = function () { App.postForm('/toole/plugIns/del', {id: f.id.value}).then(show); };
</script>
<iframe name="list" src="${ctx}/toole/plugIns/sselect/harmfactors-listdata?selectIds=${fn:escapeXml(selectIds)}&harmTypes=${fn:escapeXml(harmType)}" style="width:100%;height:30em"></iframe>
</body>
</html>
