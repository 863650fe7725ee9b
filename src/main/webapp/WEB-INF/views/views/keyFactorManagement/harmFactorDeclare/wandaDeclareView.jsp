<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>申报系统中的申报</h2><table border="1"><tr><th>编号</th><td>${fn:escapeXml(wandaDeclare.id)}</td></tr><tr><th>状态</th><td>${fn:escapeXml(wandaDeclare.status)}</td></tr></table><p>申报日期 <fmt:formatDate value="${wandaDeclare.declareDate}" pattern="yyyy-MM-dd"/></p>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
