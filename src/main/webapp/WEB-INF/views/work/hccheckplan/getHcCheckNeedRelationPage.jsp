<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>待关联作业场所与岗位的检测</h2><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-field="checkWorkNo">编号</th><th data-field="checkWorkName">名称</th><th data-field="relevanceStatus">关联状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>var B = '/work/hccheckplan/HcCheckPlan/';
function ops(v, r) { return '<a href="#" onclick="return create(' + r.id + ')">关联</a>'; }
function create(id) { App.postForm(B + 'createHarmfactorHccheckplanunderway', {hcId: id}).then(function (u) { location.href = '${ctx}' + B + 'editHarmHccheckplanRelationPageOld?hcId=' + id + '&hccheckUnderwayId=' + u.id; }); return false; }
App.fillTable('t', B + 'getHcCheckNeedRelationData', {page: 1, rows: 100});</script>
</body>
</html>
