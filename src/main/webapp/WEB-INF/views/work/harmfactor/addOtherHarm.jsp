<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自定义危害因素 ${fn:escapeXml(name)}</h2><form onsubmit="return sub(this, '/harmfactor/add')">名称 <input name="name"> 类别 <input name="type"> 参数编码 <input name="paramcode"> <button>添加</button></form><form onsubmit="return sub(this, '/harmfactor/del')">危害因素 id <input name="id"> <button>删除</button></form>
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
