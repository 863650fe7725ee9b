<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护设施维护统计（设备）</h2>
<form id="q">部门 id <input name="deptId" size="5"> 分类 id <input name="typeId" size="5"> 名称 <input name="deviceName" size="8"> 编号 <input name="deviceNo" size="8">
型号 <input name="deviceModel" size="8"> 负责人 id <input name="managerId" size="5"> 从 <input type="month" name="startDate" required> 到 <input type="month" name="endDate" required> <button>统计</button>
<a href="${ctx}/device/maint/count/index">按部门</a></form>
<table id="t" border="1"><thead><tr><th data-field="deviceName">设备</th><th data-field="deviceNo">编号</th><th data-field="deviceModel">型号</th><th data-field="maintainNum">维护次数</th></tr></thead></table>
<script>
var q = document.getElementById('q');
q.onsubmit = function (e) { e.preventDefault(); var p = new URLSearchParams(new FormData(q)); p.append('rows', 100); App.fillTable('t', '/device/maint/count/deviceCountListData', p); };
</script>
</body>
</html>
