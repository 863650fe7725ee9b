<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>岗位危害因素 ${fn:escapeXml(workName)}${fn:escapeXml(hwsInfo.harmName)}</h2>
<p>已有：<c:forEach items="${harmfactorList}" var="h">${fn:escapeXml(h.harmName)} </c:forEach> 来源：<c:forEach items="${sourcesarray}" var="s">${fn:escapeXml(s)} </c:forEach></p><form onsubmit="return sub(this, '/work/harmfactor/work/liteSaveHarmfactorWork')"><input type="hidden" name="workHarmfactorId" value="${workHarmfactorId}">岗位 id <input name="workId" value="${workId}"> 危害因素 id（逗号分隔）<input name="harmIds"><button>保存</button></form><form onsubmit="return sub(this, '/work/harmfactor/work/checkWorkSource')">岗位 id <input name="workId"> 因素 id <input name="harmId"> 来源 <input name="hazardSource"> <button>查重</button></form>
<table id="t" border="1"><thead><tr><th data-field="harmId">危害因素 id</th><th data-field="harmName">危害因素</th><th data-field="hazardSource">来源</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return a('删除', '/work/harmfactor/work/delHarmfactorWorkSourceInfo?id=' + r.id + '&workId=' + r.workId); }
function load() { App.fillTable('t', '/work/harmfactor/work/editWorkInfolistData', {workSourceId: '${workHarmfactorId}', page: 1, rows: 100}); }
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
