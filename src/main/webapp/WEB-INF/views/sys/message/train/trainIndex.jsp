<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>在线培训消息</h2>
<p>未读：<span id="count"></span></p>
<form id="q"><select name="type"><option value="">全部</option><option value="0">未读</option><option value="1">已读</option><option value="2">已忽略</option></select>
<button type="submit">查询</button> <button type="button" onclick="mark(1)">标记已读</button> <button type="button" onclick="mark(2)">标记忽略</button></form>
<table id="t" border="1"><thead><tr><th></th><th>标题</th><th>内容</th><th>发送时间</th><th>状态</th></tr></thead><tbody></tbody></table>
<script>
var q = document.getElementById('q'), STATES = ['未读', '已读', '已忽略', '已延迟'];
function get(url) { return fetch(App.ctx + url, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }); }
function load() {
  get('/sys/message/trainingListData?page=1&rows=100&type=' + q.type.value).then(function (d) {
    var tb = document.querySelector('#t tbody'); tb.innerHTML = '';
    App.rowsOf(d).forEach(function (m) {
      var tr = tb.insertRow(), box = document.createElement('input');
      box.type = 'checkbox'; box.value = m.id; tr.insertCell().appendChild(box);
      [m.bussinesName, m.bussinessContent, m.sendTime, STATES[m.messageState]]
        .forEach(function (v) { tr.insertCell().textContent = v == null ? '' : v; });
    });
  });
  get('/sys/message/trainingNoReadCount').then(function (d) {
    document.getElementById('count').textContent = d.reduce(function (n, c) { return n + c.count; }, 0);
  });
}
function mark(state) {
  var ids = [].map.call(document.querySelectorAll('#t input:checked'), function (c) { return Number(c.value); });
  if (ids.length) App.postJson('/sys/message/trainingViewStatue/' + state, ids).then(load);
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
