<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>自定义危害因素（${OccType.name}）</h2><form id="f" action="/work/hccheckplan/HcCheckPlan/addOtherOccupationalRiskFactorsSubmit"><input type="hidden" name="type" value="${OccType.name}">
名称 <input name="nameCh" required> <button>添加</button></form><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-field="nameCh">名称</th><th data-render="ops"></th></tr></thead></table>
<script>function ops(v, r) { return r.cid ? '<a href="#" onclick="return H.act(\'/work/hccheckplan/HcCheckPlan/deleteOtherOccupationalRiskFactorsById\', {id: ' + r.id + '}, load)">删除</a>' : ''; }
function load() { H.getTable('t', '/work/hccheckplan/HcCheckPlan/getOccupationalRiskFactorsListByCid', {type: '${type}'}); }
H.form('f', load); load();</script>
</body>
</html>
