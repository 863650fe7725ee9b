<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护用品发放统计（按时间段）</h2>
<form id="q">自 <input name="beginDate" value="<fmt:formatDate value="${initBeginDate}" pattern="yyyy-MM-dd"/>"> 至 <input name="endDate" value="<fmt:formatDate value="${initEndDate}" pattern="yyyy-MM-dd"/>"> 名称 <input name="detailName"> <button>统计</button> <a href="#" onclick="location.href = '${ctx}/work/shield/count/newExport?' + new URLSearchParams(new FormData(document.getElementById('q'))); return false;">导出</a></form>
<table id="t" border="1"><thead><tr><th data-field="proClass">类别</th><th data-field="detailName">名称</th><th data-field="func">功能</th><th data-field="shieldDesc">说明</th><th data-field="model">型号</th><th data-field="num">发放数量</th><th data-field="unit">单位</th><th data-field="countTime">统计时间</th></tr></thead></table>
<script>
document.getElementById('q').onsubmit = function (e) { e.preventDefault(); load(); };
function load() { App.fillTable('t', '/work/shield/count/dataList', new FormData(document.getElementById('q'))); }
</script>
<script>load();</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
