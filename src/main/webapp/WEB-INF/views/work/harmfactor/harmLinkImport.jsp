<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测报告关联导入</h2><form action="${ctx}/work/harmfactor/work/downImportTempl">检测计划 id <input name="hcplanId"><button>下载模板(zip)</button> <button formaction="${ctx}/work/harmfactor/work/downImportTempl2">下载模板(xls)</button> <button formaction="${ctx}/work/harmfactor/work/downImportTempl3">下载模板(3)</button></form><form onsubmit="return imp(this)">文件 id（逗号分隔） <input name="fileIds"> 检测计划 id <input name="hcplanId"> <button>导入</button></form>
<table id="t" border="1"><thead><tr><th>岗位</th><th>危害因素</th><th>采样点</th></tr></thead><tbody></tbody></table>
<form id="s" onsubmit="return sub(this, '/work/harmfactor/work/saveHarmLinkHccheckplan')"><input type="hidden" name="checkPlanId"><input type="hidden" name="datas"> 完成 <input type="checkbox" name="isFinish" value="true"><button>保存关联</button></form>
<p id="m"></p>
<script>
function imp(f) {
  App.postForm('/work/harmfactor/work/ImportHarmsource', new FormData(f)).then(function (r) {
    var rows = App.rowsOf(r), tb = document.querySelector('#t tbody'), s = document.getElementById('s');
    say(r);
    tb.innerHTML = '';
    rows.forEach(function (x) { var tr = tb.insertRow(); [x.workName, x.harmName, x.hazardSource2].forEach(function (v) { tr.insertCell().textContent = v == null ? '' : v; }); });
    s.checkPlanId.value = f.hcplanId.value;
    s.datas.value = JSON.stringify(rows.map(function (x) { return {workId: x.workId, harmId: x.harmId, harmName: x.harmName, hazardSource: x.hazardSource2}; }));
  });
  return false;
}
</script>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
