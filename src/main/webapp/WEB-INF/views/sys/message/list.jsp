<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>消息中心</h2>
<p>未读：<span id="count"></span></p>
<form id="q"><select name="messageState"><option value="">全部</option>
<c:forEach items="0:未读,1:已读,2:已忽略,3:已延迟" var="s"><c:set var="kv" value="${fn:split(s, ':')}"/>
<option value="${kv[0]}" ${type != null && type == kv[0] ? 'selected' : ''}>${kv[1]}</option></c:forEach></select>
<button type="submit">查询</button> <a href="${ctx}/sys/message/training">培训消息</a></form>
<table id="t" border="1"><thead><tr><th data-field="bussinesName" data-render="title">标题</th><th data-field="bussinesFrom">来源</th>
<th data-field="sendTime" data-render="dt">发送时间</th><th data-field="messageState" data-render="st">状态</th><th data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q'), STATES = ['未读', '已读', '已忽略', '已延迟'];
/* 详情页按业务类型：3 测评、4 现场检查、5 工作计划，其余为通知 */
var VIEWS = {3: 'evaluate', 4: 'scene', 5: 'workPlan'};
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function dt(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleString() : String(v); }
function st(v) { return STATES[v] || ''; }
function title(v, r) { return '<a href="${ctx}/sys/message/' + (VIEWS[r.bussinesType] || 'notice') + '/view?id=' + r.id + '">' + esc(v) + '</a>'; }
function op(text, url, id) { return '<a href="#" onclick="return act(\'' + url + '\',' + id + ')">' + text + '</a>'; }
function ops(v, r) {
  return [op('已读', '/sys/message/user/read', r.id), op('忽略', '/sys/message/user/ignore', r.id), op('延迟', '/sys/message/user/delay', r.id),
    op('移出我的消息', '/sys/message/user/del', r.id), op('删除消息', '/sys/message/del', r.id)].join(' ');
}
function act(url, id) { App.postForm(url, url === '/sys/message/del' ? {id: id} : {messageId: id}).then(load); return false; }
function load() {
  App.fillTable('t', '/sys/message/listData', {page: 1, rows: 100, messageState: q.messageState.value});
  App.postForm('/sys/message/count').then(function (d) {
    document.getElementById('count').textContent = App.rowsOf(d).map(function (c) { return '类型' + c.bussinesType + '：' + c.count; }).join('，') || '0';
  });
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
