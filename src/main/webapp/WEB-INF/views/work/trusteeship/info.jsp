<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>托管核查 ${infoVo.year} 年第 ${infoVo.quarter} 季度（当前 ${currentYear}-${currentQuarter}）</h2><table border="1"><tr><th>机构</th><td>${fn:escapeXml(infoVo.orgName)}</td></tr><tr><th>条目</th><td>${fn:escapeXml(infoVo.itemNum)}</td></tr><tr><th>未核查</th><td>${fn:escapeXml(infoVo.unCheckNum)}</td></tr><tr><th>不符合</th><td>${fn:escapeXml(infoVo.unConformityNum)}</td></tr><tr><th>合理</th><td>${fn:escapeXml(infoVo.reasonableNum)}</td></tr></table>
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
