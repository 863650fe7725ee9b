<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时项目（简化）${tsProjectSimple.id}</h2><form onsubmit="return sub(this, '/work/thirdtime/tsproject/simple/save')"><input type="hidden" name="id" value="${tsProjectSimple.id}">名称 <input name="projectName" value="${fn:escapeXml(tsProjectSimple.projectName)}"> 性质 <input name="projectType" value="${tsProjectSimple.projectType}" size="2"> 立项时间 <input name="projectTime" value="<fmt:formatDate value="${tsProjectSimple.projectTime}" pattern="yyyy/MM/dd"/>"><button>保存</button></form>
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
