<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>用户管理</h2>
<p><input id="key" placeholder="账号/姓名/手机"> <button onclick="load()">查询</button>
<a href="${ctx}/sys/user/add">新增用户</a> <a href="${ctx}/sys/user/invite">用户邀请</a>
<c:if test="${staffImport}"> | 可导入员工</c:if></p>
<table id="t" border="1"><thead><tr><th data-field="username">账号</th><th data-field="fullname">姓名</th><th data-field="mobile">手机</th>
<th data-field="isForbidden" data-render="state">状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function state(v) { return v ? '禁用' : '正常'; }
function ops(v, r) {
  return '<a href="${ctx}/sys/user/view/' + r.id + '">查看</a> <a href="${ctx}/sys/user/edit/' + r.id + '">修改</a> '
    + '<a href="#" onclick="return act(\'/sys/user/enable\',{userId:' + r.id + ',isForbidden:' + !r.isForbidden + '})">' + (r.isForbidden ? '启用' : '禁用') + '</a> '
    + '<a href="#" onclick="return confirm(\'确定删除？\') && act(\'/sys/user/del/' + r.id + '\')">删除</a>';
}
function act(url, data) {
  App.postForm(url, data).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败')); load(); });
  return false;
}
function load() { App.fillTable('t', '/sys/user/listData', {page: 1, rows: 100, searchKey: document.getElementById('key').value}); }
load();
</script>
</body>
</html>
