<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>危害因素采集</h2><p>期间 <fmt:formatDate value="${start}" pattern="yyyy-MM-dd"/> 至 <fmt:formatDate value="${end}" pattern="yyyy-MM-dd"/></p><form action="${ctx}/work/harmfactor/area/dialog_hccheckResult">检测计划 id <input name="hcId"> 危害因素 id <input name="harmId"><button>检测结果</button></form><form action="${ctx}/work/harmfactor/area/viewHccSource">检测计划 id <input name="checkPlanId"> 危害因素 id <input name="harmId"><button>来源</button></form>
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
