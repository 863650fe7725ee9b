<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>风险详情</h2>
<p>${fn:escapeXml(reform.riskName)} | 来源 ${fn:escapeXml(reform.generationSourceStr)} | 发现 <fmt:formatDate value="${reform.findTime}" pattern="yyyy-MM-dd"/> | 状态 ${reform.businessStatus}</p>
<c:if test="${not empty archive}"><p>档案：${archive.year} 年建档 ${archive.archiveNum}，${archive.staffStateStr}</p></c:if>
<h3>整改记录</h3><table id="tabs" border="1"><thead><tr><th data-field="label">记录</th><th data-field="value">编号</th></tr></thead></table>
<pre id="rec"></pre>
<h3>管控措施</h3><table id="m" border="1"><thead><tr><th data-field="factorName">因素</th><th data-field="measureContent">措施</th><th data-render="mops">操作</th></tr></thead></table>
<h3>整改</h3><form id="f"><input name="reformDirectorName" placeholder="整改负责人"> <input name="reformMeasure" placeholder="整改措施"> <button>提交整改</button></form>
<script>
function getFill(id, url) {
  fetch(App.ctx + url, {headers: {Accept: 'application/json'}}).then(function (r) { return r.json(); }).then(function (d) {
    var t = document.getElementById(id), tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
    tb.innerHTML = '';
    App.rowsOf(d).forEach(function (row) {
      var tr = tb.insertRow();
      t.querySelectorAll('thead th').forEach(function (th) {
        var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell();
        if (fn) td.innerHTML = window[fn](null, row); else td.textContent = row[f] == null ? '' : row[f];
      });
    });
  });
}
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
var id = '${reform.id}';
getFill('tabs', '/riskResolution/tabList?reformId=' + id);
fetch(App.ctx + '/riskResolution/viewAcceptRecord?reformId=' + id).then(function (r) { return r.json(); }).then(function (d) { document.getElementById('rec').textContent = JSON.stringify(d.result, null, 1); });
function mops(v, r) { return '<a href="#" onclick="return act(\'/riskResolution/deleteReformCheckMeasure\',{id:' + r.id + '})">删除</a>'; }
getFill('m', '/riskResolution/getReformCheckMeasureList?reformItemId=' + id);
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postEncrypted('/riskResolution/saveGenerationAcce', {id: Number(id), acceptance: {reformDirectorName: this.reformDirectorName.value, reformMeasure: this.reformMeasure.value}}).then(function (r) { alert(App.msg(r)); }); };
</script>
</body>
</html>
