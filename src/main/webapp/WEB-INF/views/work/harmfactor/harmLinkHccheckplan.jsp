<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测计划 ${hcplanId} 关联岗位 ${fn:escapeXml(hhccway.checkPlanName)}</h2>
<form onsubmit="return sub(this, '/work/harmfactor/work/saveHarmLinkHccheckplan')"><input type="hidden" name="checkPlanId" value="${hcplanId}"><input type="hidden" name="isAdminModel" value="${isAdminModel == true}">关联 JSON <textarea name="datas" cols="60">[{&quot;workId&quot;:2,&quot;harmId&quot;:4011,&quot;hazardSource&quot;:&quot;喷漆房&quot;}]</textarea> 完成 <input type="checkbox" name="isFinish" value="true"><button>保存</button></form><h3>采样点</h3><ul id="pts"></ul><script>App.postForm('/work/harmfactor/work/workAreaDetailList', {hcId: '${hcplanId}'}).then(function (d) { document.getElementById('pts').innerHTML = App.rowsOf(d).map(function (x) { return '<li>' + x.reportName + '：' + x.harmFactorNames + ' → ' + (x.workName || '未关联') + '</li>'; }).join(''); });</script>
<table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="harmName">危害因素</th><th data-field="hazardSource2">采样点</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/harmfactor/work/harmLinkHccheckplanListData', {hcplanId: '${hcplanId}', page: 1, rows: 100}); }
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
