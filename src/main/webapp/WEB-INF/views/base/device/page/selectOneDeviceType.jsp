<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择设备设施分类</h2>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="pid">上级</th><th data-render="pick">名称</th></tr></thead></table>
<script>
function pick(v, r) { return '<a href="#" onclick="return choose(' + r.id + ', this.textContent)">' + (r.typeName || '').replace(/</g, '&lt;') + '</a>'; }
function choose(id, typeName) {
  var w = window.opener || window.parent;
  if (w && w !== window) w.postMessage({deviceType: {id: id, typeName: typeName}}, location.origin);
  document.getElementById('m').textContent = '已选：' + typeName + '（' + id + '）';
  return false;
}
App.fillTable('t', '/deviceType/data');
</script>
</body>
</html>
