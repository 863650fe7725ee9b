<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>证书名称（类别 ${nameType}）</h2>
<form id="f"><input type="hidden" name="nameType" value="${nameType}">新名称 <input name="name"> <button>新增</button> <a href="${ctx}/work/certificate/nameSet">返回</a></form>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="name">名称</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return '<a href="${ctx}/work/certificate/getCertName?id=' + r.id + '">编辑</a> <a href="#" onclick="return call(\'DELETE\', \'/work/certificate/delCertName\', {id: ' + r.id + '}).then(function (d) { show(d, load); })">删除</a>'; }
function load() { getTable('t', '/work/certificate/getCertNameByType', {nameType: '${nameType}', page: 1, rows: 50}); }
submitForm(document.getElementById('f'), '/work/certificate/addCertName', load);
load();
</script>
</body>
</html>
