<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检人员</h2><p>体检 ${param.checkId} <a href="${ctx}/work/check/import?checkId=${param.checkId}&checkType=${param.checkType}">导入结果</a></p>
<p id="m"></p><table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="workNo">工号</th><th data-field="idCard">身份证号</th><th data-field="checkType">种类</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="examResults">结论</th><th data-render="ops">操作</th></tr></thead></table>
<h3>需复查</h3><table id="r" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="examResults">结论</th></tr></thead></table>
<h3>加入人员</h3><table id="s" border="1"><thead><tr><th data-render="pick"></th><th data-field="staffName">姓名</th><th data-field="workNo">工号</th></tr></thead></table><button onclick="add()">加入</button>
<script>
var P = {checkId: '${param.checkId}', checkType: '${param.checkType}'};
function ops(v, r) {
  var l = '', u = '${ctx}/work/check/data/info?id=' + r.id + '&examResult=';
  for (var i = 1; i <= 5; i++) l += '<a href="' + u + i + '">' + Chk.exam(i) + '</a> ';
  return l + '<a href="${ctx}/work/check/data/staff?id=' + r.id + '">详情</a> <a href="#" onclick="Chk.del(\'/work/check/data/del?id=' + r.id + '\').then(load);return false">删除</a>';
}
function pick(v, r) { return '<input type="checkbox" value="' + r.staffId + '">'; }
function add() {
  var ids = [].map.call(document.querySelectorAll('#s input:checked'), function (c) { return c.value; }).join(',');
  App.postForm('/work/check/data/staffs', Object.assign({staffIds: ids}, P)).then(Chk.msg).then(load);
}
function load() {
  App.fillTable('t', '/work/check/data/listData', Object.assign({rows: 100}, P)); App.fillTable('r', '/work/check/data/recheck/listData', P);
  App.postForm('/work/check/data/selectStaff', P).then(function (d) { Chk.fill('s', d); });
}
load();
</script>
</body>
</html>
