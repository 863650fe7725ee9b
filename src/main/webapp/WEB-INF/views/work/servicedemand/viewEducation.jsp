<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业卫生培训需求（${fn:escapeXml(cmp.name)}）</h2><table border="1"><tr><th>标题</th><td>${fn:escapeXml(vo.title)}</td></tr><tr><th>地区</th><td>${fn:escapeXml(am.fullname)}</td></tr><tr><th>地址</th><td>${fn:escapeXml(vo.locationDetail)}</td></tr><tr><th>培训人数</th><td>${fn:escapeXml(vo.trainNum)}</td></tr><tr><th>联系人</th><td>${fn:escapeXml(vo.contactName)}</td></tr><tr><th>状态</th><td>${fn:escapeXml(vo.state)}</td></tr></table>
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
