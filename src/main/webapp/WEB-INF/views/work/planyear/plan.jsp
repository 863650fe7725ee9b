<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>年度计划（计划阶段）</h2>
<form id="f"><input type="hidden" name="id" value="${planYear.id}">
<p>年度 <select name="scheduleYear"><option value="">请选择</option><c:forEach items="${list}" var="y"><option ${planYear.scheduleYear == y ? 'selected' : ''}>${y}</option></c:forEach></select>
名称 <input name="planName" value="${fn:escapeXml(planYear.planName)}"></p>
<p>内容 <textarea name="planContent">${fn:escapeXml(planYear.planContent)}</textarea></p>
<p>附件 id（逗号分隔） <input name="fileId2" value="${fileId2}"> <c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<input type="hidden" name="details" value="${fn:escapeXml(details)}"><input type="hidden" name="expends" value="${fn:escapeXml(expends)}">
<p>预算合计：${budgetTotal}</p>
<button data-url="/adddraft">存草稿</button> <button data-url="/add">完成计划</button></form>
<h3>工作计划</h3><table id="dt" border="1"><thead><tr><th data-field="planWorkName">工作名称</th><th data-field="workContent">内容</th><th data-field="planImplDate" data-render="dd">计划日期</th><th data-field="managerName">负责人</th><th data-field="implStateName">实施状态</th><th data-render="dops">操作</th></tr></thead></table>
<h3>经费预算</h3><table id="et" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">详情</th><th data-field="budgetMoney">预算</th><th data-field="actualMoney">实际</th><th data-field="staffName">负责人</th><th data-render="eops">操作</th></tr></thead></table>
<a href="#" onclick="return go('/detail/viewadd')">新增工作</a> <a href="#" onclick="return go('/expend/viewadd')">新增预算</a>
<script>
var f = document.getElementById('f');
/** 带上表单暂存内容打开明细/预算对话框 */
function go(u) {
  var p = new URLSearchParams({details: f.details.value, expends: f.expends.value, fileId2: f.fileId2.value});
  if (f.id.value) p.set('planYearId', f.id.value);
  [f.scheduleYear.value, f.planName.value, f.planContent.value].forEach(function (v) { p.append('form', v); });
  location = App.ctx + '/work/planyear' + u + (u.indexOf('?') < 0 ? '?' : '&') + p;
  return false;
}
function dops(v, r) { return '<a href="#" onclick="return go(\'/detail/viewedit/' + r.id + '\')">编辑</a> ' + PY.act('删除', '/detail/del/' + r.id, {details: f.details.value}); }
function eops(v, r) { return '<a href="#" onclick="return go(\'/expend/viewedit/' + r.id + '\')">编辑</a> ' + PY.act('删除', '/expend/del/' + r.id, {expends: f.expends.value}); }
function ids(json) { try { return JSON.parse(json || '[]').map(function (x) { return x.id + ','; }).join(''); } catch (e) { return ''; } }
function reload() {
  var id = f.id.value;
  PY.list('dt', '/detail/listData', id ? {id: id} : {detailIds: ids(f.details.value)});
  PY.list('et', '/expend/listData', id ? {id: id} : {expendIds: ids(f.expends.value)});
}
PY.form(f, '/adddraft', function (r) { if (r.result) f.id.value = r.result; reload(); });
reload();
</script>
</body>
</html>
