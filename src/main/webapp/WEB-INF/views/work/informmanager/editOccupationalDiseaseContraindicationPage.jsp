<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${fn:escapeXml(odc.harmName)}</h2><form onsubmit="return sub(this, '/work/informmanager/InformManager/editOccupationalDiseaseContraindicationSubmit')"><input type="hidden" name="id" value="${odc.id}">职业病 <input name="occupationalDisease" value="${fn:escapeXml(odc.occupationalDisease)}"> 禁忌证 <input name="contraindication" value="${fn:escapeXml(odc.contraindication)}"><button>保存</button></form>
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
