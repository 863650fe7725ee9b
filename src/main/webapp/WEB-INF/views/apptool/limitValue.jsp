<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业接触限值查询</h2><p>本企业已记录的危害因素排在前面。<a href="${ctx}/appTool/limitValue/other">物理因素限值</a></p>
<form id="q"><input name="keyword" placeholder="名称"> 类别<input name="harmType" placeholder="化学因素/粉尘"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="blendName">名称</th><th data-field="type">类别</th><th data-field="twaTotal">PC-TWA（总尘）</th><th data-field="twaRespirabel">PC-TWA（呼尘）</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function load() { App.fillTable('t', '/appTool/limitValue/listData', {page: 1, rows: 50, keyword: q.keyword.value, harmType: q.harmType.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
