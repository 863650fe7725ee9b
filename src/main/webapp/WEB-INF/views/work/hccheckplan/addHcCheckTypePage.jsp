<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测类别</h2><form id="f" action="/work/hccheckplan/HcCheckPlan/addHcCheckTypeSubmit">名称 <input name="name" required> <button>添加</button></form><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-field="name">名称</th><th data-render="ops"></th></tr></thead></table>
<script>function ops(v, r) { return '<a href="#" onclick="return H.act(\'/work/hccheckplan/HcCheckPlan/deleteHcCheckTypeById\', {id: ' + r.id + '}, load)">删除</a>'; }
function load() { H.getTable('t', '/work/hccheckplan/HcCheckPlan/getHcCheckTypeListByCid', {}); }
H.form('f', load); load();</script>
</body>
</html>
