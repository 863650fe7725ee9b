<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>已完成的检测计划（${hcCheckPlanList.total}）</h2><table border="1"><tr><th>编号</th><th>名称</th><th>检测日期</th><th>操作</th></tr><c:forEach items="${hcCheckPlanList.list}" var="p"><tr><td>${fn:escapeXml(p.checkWorkNo)}</td><td>${fn:escapeXml(p.checkWorkName)}</td><td><fmt:formatDate value="${p.checkDate}" pattern="yyyy-MM-dd"/></td><td><a href="${ctx}/work/harmfactor/work/page_hcchecksource?hcId=${p.id}">采样点</a> <a href="${ctx}/work/harmfactor/work/harmLinkHccheckplan?hcplanId=${p.id}">关联岗位</a></td></tr></c:forEach></table>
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
