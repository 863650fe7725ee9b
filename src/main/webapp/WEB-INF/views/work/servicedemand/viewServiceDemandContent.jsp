<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>服务需求（共 ${size} 条）</h2><table border="1"><c:forEach items="${lists}" var="row"><tr><c:forEach items="${row}" var="d"><td>${fn:escapeXml(d.title)}<br>${d.type.name}<br>${fn:escapeXml(d.companyName)} ${d.cid == cid ? "（本企业）" : ""}<br><a href="${ctx}/work/servicedemand/viewServiceDemandById?type=${d.type.code}&id=${d.id}">查看</a></td></c:forEach></tr></c:forEach></table>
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
