<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>呼吸防护用品推荐</h2>
<form id="f">危害因素 id（逗号分隔）<input name="harmIds"> 作业场所浓度 mg/m3 <input name="concentration">
<button type="button" onclick="info()">查看限值</button> <button>推荐</button> <button type="submit" formaction="${ctx}/apptool/shield/exportData" formmethod="post">导出</button></form>
<table id="h" border="1"><thead><tr><th data-field="blendName">名称</th><th data-field="twaTotal">PC-TWA 总尘</th><th data-field="twaRespirabel">PC-TWA 呼尘</th><th data-field="stelTotal">STEL 总尘</th><th data-field="stelRespirabel">STEL 呼尘</th></tr></thead><tbody></tbody></table>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="proName">防护用品</th><th data-field="other">滤芯</th><th data-field="function">功能</th><th data-field="production">商品推荐</th><th data-field="apf">APF</th></tr></thead><tbody></tbody></table>
<script>
var f = document.getElementById('f');
function put(id, rows) {
  var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('th')), tb = t.tBodies[0];
  tb.innerHTML = '';
  rows.forEach(function (r) { var tr = tb.insertRow(); ths.forEach(function (th) { var v = r[th.getAttribute('data-field')]; tr.insertCell().textContent = v == null ? '' : v; }); });
}
function info() {
  var p = new URLSearchParams();
  f.harmIds.value.split(',').forEach(function (i) { if (i.trim()) p.append('ids', i.trim()); });
  App.postForm('/apptool/shield/getHarmNdInfo', p).then(function (r) { put('h', r); });
}
f.onsubmit = function (e) {
  if (e.submitter && e.submitter.getAttribute('formaction')) return;
  e.preventDefault();
  App.postForm('/apptool/shield/recommend', {harmIds: f.harmIds.value, concentration: f.concentration.value}).then(function (r) {
    document.getElementById('m').textContent = (r.harmNames || '') + ' 危害因数 ' + (r.hazardRatio == null ? '-' : r.hazardRatio);
    put('t', r.list || []);
  });
};
</script>
</body>
</html>
