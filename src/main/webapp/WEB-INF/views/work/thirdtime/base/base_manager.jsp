<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时项目基本信息（base_manager）</h2><table border="1"><tr><th>名称</th><td>${fn:escapeXml(tsp.projectName)}</td></tr><tr><th>性质</th><td>${fn:escapeXml(tsprojecttypeName)}</td></tr></table><p>${lookup ? "查看" : "编辑"} ${isThirdPart ? "（外包人员）" : ""}${isproduct ? "（产品）" : ""}</p>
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
