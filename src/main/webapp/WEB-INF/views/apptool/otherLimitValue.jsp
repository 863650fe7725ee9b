<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>物理因素限值</h2>
<form id="q">按类别列出危害因素 <input name="type" value="物理因素"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="blendName">名称</th><th data-field="type">类别</th></tr></thead></table>
<ul><li><a href="${ctx}/appTool/limitValue/noiseDialog">噪声</a></li><li><a href="${ctx}/appTool/limitValue/highTemDialog">高温</a></li><li><a href="${ctx}/appTool/limitValue/vibrationDialog">手传振动</a></li><li><a href="${ctx}/appTool/limitValue/laserDialog">激光辐射</a></li><li><a href="${ctx}/appTool/limitValue/liteWaveDialog">微波辐射</a></li><li><a href="${ctx}/appTool/limitValue/ultravioletRayDialog">紫外辐射</a></li><li><a href="${ctx}/appTool/limitValue/freqPowerFieldDialog">工频电场</a></li><li><a href="${ctx}/appTool/limitValue/highFreqDialog">高频电磁场</a></li><li><a href="${ctx}/appTool/limitValue/superHighFreqDialog">超高频辐射</a></li><li><a href="${ctx}/appTool/limitValue/workInPitDialog">井下作业</a></li><li><a href="${ctx}/appTool/limitValue/isNull">暂无限值</a></li></ul>
<script>
var q = document.getElementById('q');
function load() { App.fillTable('t', '/appTool/limitValue/getFactorByType', {type: q.type.value}); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
