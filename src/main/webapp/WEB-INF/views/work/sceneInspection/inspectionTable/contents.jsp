<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${fn:escapeXml(standardNo)} 条款（章节 ${pid}，上级 ${grandFatherId}）</h2>
<c:forEach items="${contentList}" var="c"><p><label><input type="checkbox" value="${fn:escapeXml(c.content)}"> ${fn:escapeXml(c.content)}</label></p></c:forEach>
<label>加入检查表 <input id="tid"></label> <button onclick="add()">添加所选</button>
<script>
function add() {
  var items = [].map.call(document.querySelectorAll('input[type=checkbox]:checked'), function (c) { return {tableId: document.getElementById('tid').value, itemContent: c.value, itemBasis: '${fn:escapeXml(standardNo)}'}; });
  App.postJson('/work/scene/inspectionTable/platform/addSelectContents', {itemCustomList: items}).then(function (r) { alert(App.msg(r) || '已添加'); });
}
</script>
</body>
</html>
