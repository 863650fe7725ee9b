<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>托管核查详情 ${info.year}-${info.quarter}（${positionId}）</h2><table border="1"><tr><th>机构</th><td>${fn:escapeXml(trusteeshipOrg.orgName)}</td></tr><tr><th>条目数</th><td>${fn:length(detailList)}</td></tr></table><h3>未核查</h3><ul><c:forEach items="${unCheckList}" var="d"><li>${d.itemNo} ${fn:escapeXml(d.itemName)} ${fn:escapeXml(d.opinion)}</li></c:forEach></ul><h3>不符合</h3><ul><c:forEach items="${unConformityList}" var="d"><li>${d.itemNo} ${fn:escapeXml(d.itemName)} ${fn:escapeXml(d.opinion)}</li></c:forEach></ul><h3>合理</h3><ul><c:forEach items="${reasonableList}" var="d"><li>${d.itemNo} ${fn:escapeXml(d.itemName)} ${fn:escapeXml(d.opinion)}</li></c:forEach></ul>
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
