<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业病危害项目申报</h2><table border="1"><tr><th>名称</th><td>${fn:escapeXml(data.workName)}</td></tr><tr><th>状态</th><td>${fn:escapeXml(data.status)}</td></tr><tr><th>备注</th><td>${fn:escapeXml(data.remark)}</td></tr></table><p>申报日期 <fmt:formatDate value="${data.declareDate}" pattern="yyyy-MM-dd"/> 回执文件 ${feedbackFileids} 申报文件 ${declareFileids} <c:if test="${!isList}"><a href="${ctx}/work/harmFactorDeclare/">返回</a></c:if></p>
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
