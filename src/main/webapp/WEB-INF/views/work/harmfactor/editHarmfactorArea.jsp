<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>区域危害因素：${fn:escapeXml(areaName)}</h2>
<form onsubmit="return sub(this, '/work/harmfactor/area/changeHarmfactorArea')">区域 id <input name="areaId" value="${areaId}"> 原区域 id <input name="oldAreaId" value="${areaId}"> 克隆 <input type="checkbox" name="isClone" value="true"><br>危害因素 JSON <textarea name="datas" cols="60">[{&quot;harmId&quot;:4011,&quot;harmSource&quot;:&quot;&quot;}]</textarea><button>保存</button></form>
<table id="t" border="1"><thead><tr><th data-field="harmId">危害因素 id</th><th data-field="harmName">危害因素</th><th data-field="harmSource">来源</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/harmfactor/area/editHarmfactorAreaListData', {areaId: '${areaId}', page: 1, rows: 100}); }
window.addEventListener('load', load);
</script>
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
