<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>历史档案</h2>
<table id="t" border="1"><thead><tr><th>编号</th><th>生成人</th><th>时间</th><th>操作</th></tr></thead><tbody></tbody></table>
<form method="post" id="sel"><button id="all">下载全部所列</button></form>
<script>
function del(id) { App.postForm('/archive/delHistory/' + id).then(function (d) { alert(App.msg(d) || d.state); load(); }); }
function load() {
  fetch(App.ctx + '/archive/history/list/${id}').then(function (r) { return r.json(); }).then(function (d) {
    var rows = App.rowsOf(d);
    document.getElementById('sel').action = App.ctx + '/archive/down/select/' + rows.map(function (r) { return r.id; }).join(',');
    document.querySelector('#t tbody').innerHTML = rows.map(function (r) {
      return '<tr><td>' + r.id + '</td><td>' + (r.staffName || '') + '</td><td>' + (r.createDate || '') + '</td><td><a href="' + App.ctx
        + '/archive/downloadFile/' + r.id + '/' + r.docFileId + '">下载</a> <button onclick="del(' + r.id + ')">删除</button></td></tr>';
    }).join('');
  });
}
load();
</script>
</body>
</html>
