<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>选择设备</h2>
<form id="q"><label><input type="checkbox" name="onlyCommonly" value="true">只看常用</label> 大类 id <input name="defaultTypePid" size="4"> 名称 <input name="searchKey"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="name">设备</th><th data-field="model">型号</th><th data-field="typeName">类别</th><th data-render="st">证书</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function st(v, r) { return r.isValid === false ? '已有证书' : '<a href="${ctx}/work/certificate/addCerDevice">可选</a>'; }
function load() { App.fillTable('t', '/work/certificate/deviceListData', new FormData(q)); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
