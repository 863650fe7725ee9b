<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增三同时项目</h2><form onsubmit="return sub(this, '/work/thirdtime/tsproject/save')">名称 <input name="projectName"> 负责人 <input name="leaderName"> 性质 <select name="projectType"><c:forEach items="${projectType}" var="t"><option value="${t.code}">${t.name}</option></c:forEach></select> 阶段 <select name="projectPhrase"><c:forEach items="${projectPhrase}" var="t"><option value="${t.code}">${t.name}</option></c:forEach></select><button>保存</button></form>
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
