<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>职业病患者</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<form id="q">诊断年份 <input name="year"> <button>查询</button></form><table id="t" border="1"><thead><tr><th data-field="name">姓名</th><th data-field="diseaseName">职业病</th><th data-field="diagnoseDate" data-render="Chk.d">诊断日期</th><th data-render="lk"></th></tr></thead></table><pre id="r"></pre>
<script>
var q = document.getElementById('q');
function lk(v, r) { return '<a href="#" onclick="Chk.get(\'/work/newCheck/getZybPatientDetailById\', {id: ' + r.id + '}).then(function (x) { document.getElementById(\'r\').textContent = JSON.stringify(x.result, null, 1); });return false">详情</a>'; }
function load() { Chk.table('t', '/work/newCheck/getPatientList', Chk.data(q)); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();
</script>
</body>
</html>
