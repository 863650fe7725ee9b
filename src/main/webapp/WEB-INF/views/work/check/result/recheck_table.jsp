<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>待复查人员表</h2><p id="m"></p><table id="t" border="1"><thead><tr><th data-render="pick"></th><th data-field="staffName">姓名</th><th data-field="checkName">体检</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="resultInfo">复查原因</th><th data-render="ops">操作</th></tr></thead></table>
<form id="f">原体检 id <input name="checkId"> <select name="reCheckType"><option value="1">复查</option><option value="2">补检</option></select> <button>为所选人员新建复查</button></form>
<script>
function pick(v, r) { return '<input type="checkbox" value="' + r.id + '">'; }
function ops(v, r) { return '<a href="#" onclick="Chk.del(\'/work/check/unrecheck/del?id=' + r.id + '\').then(load);return false">关闭</a>'; }
function load() { App.fillTable('t', '/work/check/unrecheck/listData', {rows: 100}); }
var f = document.getElementById('f');
f.onsubmit = function (e) {
  e.preventDefault();
  var ids = [].map.call(document.querySelectorAll('#t input:checked'), function (c) { return c.value; }).join(',');
  App.postForm('/work/check/unrecheck/add', {ids: ids, checkId: f.checkId.value, reCheckType: f.reCheckType.value}).then(Chk.msg).then(load);
};
load();
</script>
</body>
</html>
