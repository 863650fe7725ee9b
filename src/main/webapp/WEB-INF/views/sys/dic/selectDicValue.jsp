<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择字典值</h2>
<form id="q"><input name="valueLabel" placeholder="字典标签"> <button type="submit">查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="valueLabel">字典标签</th><th data-field="value">字典键值</th><th data-render="pick">操作</th></tr></thead>
<tbody><c:forEach items="${list}" var="v"><tr><td>${fn:escapeXml(v.valueLabel)}</td><td>${fn:escapeXml(v.value)}</td>
<td><a href="#" data-id="${v.id}" data-label="${fn:escapeXml(v.valueLabel)}" onclick="return choose(this)">选择</a></td></tr></c:forEach></tbody></table>
<script>
var q = document.getElementById('q');
function pick(v, r) { var a = document.createElement('a'); a.href = '#'; a.dataset.id = r.id; a.dataset.label = r.valueLabel; a.setAttribute('onclick', 'return choose(this)'); a.textContent = '选择'; return a.outerHTML; }
function choose(a) { if (window.opener && opener.pickDicValue) opener.pickDicValue(a.dataset.id, a.dataset.label); window.close(); return false; }
q.onsubmit = function (e) { e.preventDefault(); App.fillTable('t', '/sys/dicValue/selectDicValueList.json', {dicId: '${dicId}', valueLabel: q.valueLabel.value}); };
</script>
</body>
</html>
