<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护设施维护统计（部门）</h2>
<p id="m"></p>
<form id="q">部门 id（逗号分隔）<input name="deptIds"> 从 <input type="month" name="startDate" required> 到 <input type="month" name="endDate" required> <button>统计</button>
<a href="${ctx}/device/maint/count/deviceCount">按设备</a></form>
<table id="t" border="1"><thead><tr><th data-field="deptName">部门</th><th data-field="deviceNum">防护设施数</th><th data-field="maintainNum">维护次数</th></tr></thead></table>
<script>
var q = document.getElementById('q');
q.onsubmit = function (e) { e.preventDefault(); var p = new URLSearchParams(new FormData(q)); p.append('rows', 100); App.fillTable('t', '/device/maint/count/deptCountListData', p); };
</script>
</body>
</html>
