<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>服务需求统计</h2><table border="1"><tr><th>类型</th><th>总数</th><th>发布中</th><th>已下架</th></tr><tr><td>职业健康检查</td><td>${checkStat.total}</td><td>${checkStat.published}</td><td>${checkStat.offShelves}</td></tr><tr><td>危害因素检测</td><td>${inspectStat.total}</td><td>${inspectStat.published}</td><td>${inspectStat.offShelves}</td></tr><tr><td>职业卫生培训</td><td>${educationStat.total}</td><td>${educationStat.published}</td><td>${educationStat.offShelves}</td></tr><tr><td>危害评价</td><td>${evaluateStat.total}</td><td>${evaluateStat.published}</td><td>${evaluateStat.offShelves}</td></tr></table>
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
