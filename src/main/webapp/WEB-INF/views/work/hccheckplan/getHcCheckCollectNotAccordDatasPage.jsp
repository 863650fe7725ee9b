<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>不符合的检测结果</h2>
<form id="q"><label><input type="checkbox" name="isIgnore" value="true">只看已忽略</label> <button>查询</button></form><p id="msg"></p>
<table id="t" border="1"><thead><tr><th data-render="pick"></th><th data-field="workPlace">检测点</th><th data-field="checkProjName">因素</th><th data-field="checkValue">检测值</th><th data-field="isIgnore">已忽略</th></tr></thead></table>
<p><button onclick="send('ignoreCheckData', {isIgnore: true})">忽略</button> <button onclick="send('ignoreCheckData', {isIgnore: false})">恢复</button> <button onclick="send('addNotAccordDatasToReformItem', {}, toReform)">生成整改</button></p>
<script>var B = '/work/hccheckplan/HcCheckPlan/', q = document.getElementById('q');
function pick(v, r) { return '<input type="checkbox" class="p" value="' + r.id + '">'; }
function send(url, data, after) {
  var p = new URLSearchParams(data); document.querySelectorAll('.p:checked').forEach(function (c) { p.append('list[]', c.value); });
  App.postForm(B + url, p).then(H.show).then(after || load);
}
function toReform(r) { if (App.isOk(r)) location.href = '${ctx}' + B + 'getAddReformItemForHcCheckPage?batch=' + r.result; }
function load() { App.fillTable('t', B + 'getHcCheckCollectNotAccordDatas', {page: 1, rows: 100, isIgnore: q.isIgnore.checked}); }
q.onsubmit = function (e) { e.preventDefault(); load(); }; load();</script>
</body>
</html>
