<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>发布职业病危害评价需求（${fn:escapeXml(cmp.name)}）</h2><form onsubmit="return sub(this, '/work/servicedemand/addEvaluateWorkServiceDemand')">标题 <input name="title"> 所在地区 id <input name="locationAreaId"> 详细地址 <input name="locationDetail"> 评价类型 <input name="evaluateType"> 联系人 <input name="contactName"> 电话 <input name="contactTel"> <button>发布</button></form>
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
