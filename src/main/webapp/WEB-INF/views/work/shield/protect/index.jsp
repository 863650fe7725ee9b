<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护用品目录</h2>
<p>${tip}</p><p>规则：${fn:escapeXml(rule.workName)} <c:forEach items="${data}" var="c"><a href="${ctx}/work/shield/protect${c.type == 6 ? '/type' : c.type == 7 ? '/breath' : ''}?type=${c.type}&ruleId=${query.ruleId}">${fn:escapeXml(c.name)}</a> </c:forEach></p>
<form id="a">新增目录条目：类别 <input name="type" value="${query.type}"> 编码 <input name="ppeCode"> 名称 <input name="name"> 功能 <input name="func"> <button>新增</button></form>
<table id="t" border="1"><thead><tr><th data-field="ppeCode">编码</th><th data-field="name">名称</th><th data-field="func">功能</th><th data-field="description">说明</th></tr></thead></table>
<script>
document.getElementById('a').onsubmit = function (e) { e.preventDefault(); call('POST', '/work/shield/protect/addProtectList', new FormData(this)).then(done); };
function load() { App.fillTable('t', '/work/shield/protect/listData', {page: 1, rows: 100, type: '${query.type}'}); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
