<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>服务需求汇总</h2><form action="${ctx}/work/servicedemand/serviceDemandStatPage">年份 <select name="year"><c:forEach items="${years}" var="y"><option ${y == nowYear ? "selected" : ""}>${y}</option></c:forEach></select><button>统计</button></form><p><a href="${ctx}/work/servicedemand/listPage?type=1&year=${nowYear}">职业健康检查</a> <a href="${ctx}/work/servicedemand/listPage?type=2&year=${nowYear}">职业病危害因素检测</a> <a href="${ctx}/work/servicedemand/listPage?type=3&year=${nowYear}">职业卫生培训</a> <a href="${ctx}/work/servicedemand/listPage?type=4&year=${nowYear}">职业病危害评价</a> <a href="${ctx}/work/servicedemand/viewServiceDemandHeader">需求大厅</a></p>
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
