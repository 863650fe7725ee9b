<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>用户邀请</h2>
<form id="f"><label>账号 <input name="username" required></label>
<label>邀请人员工 id <input name="inviteStaffId" type="number" value="${principal.staffId}"></label>
<button type="submit">邀请</button> <span class="msg" style="color:#c00"></span></form>
<table id="t" border="1"><thead><tr><th data-field="username">账号</th><th data-field="staffname">邀请人</th>
<th data-field="state" data-render="state">状态</th><th data-field="inviteCount">邀请次数</th><th data-field="inviteTime" data-render="dt">邀请时间</th>
<th data-render="ops">操作</th></tr></thead></table>
<p><a href="${ctx}/sys/user">返回用户列表</a></p>
<script>
var f = document.getElementById('f');
function state(v) { return v == 1 ? '已接受' : '待确认'; }
function dt(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleString() : String(v).replace('T', ' ').slice(0, 19); }
function ops(v, r) {
  return '<a href="#" onclick="return act(\'/sys/user/invite/again/' + r.id + '\')">重新邀请</a> '
    + '<a href="#" onclick="return confirm(\'确定删除？\') && act(\'/sys/user/invite/del/' + r.id + '\')">删除</a>';
}
function act(url, data) {
  App.postForm(url, data).then(function (r) { f.querySelector('.msg').textContent = App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'); load(); });
  return false;
}
f.onsubmit = function (e) { e.preventDefault(); act('/sys/user/invite/add', new FormData(f)); };
function load() { App.fillTable('t', '/sys/user/invite/listData', {page: 1, rows: 100}); }
load();
</script>
</body>
</html>
