<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>风险处理（2025）</h2>
<p>企业 ${cid} 新企业状态 ${newCompanyState}${hasReformEdit}</p>
<p id="cnt"></p>
<table id="t" border="1"><thead><tr><th data-field="id">编号</th><th data-field="riskName">风险</th><th data-field="riskType">类别</th><th data-field="riskLevel">等级</th><th data-field="generationSource">来源</th><th data-field="businessStatus">状态</th><th data-field="outpackName">体检单位</th><th data-render="ops">操作</th></tr></thead></table>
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
function ops(v, r) { return '<a href="${ctx}/riskResolution/detailView?id=' + r.id + '">详情</a>'; }
getFill('t', '/riskResolution/getRiskListData?rows=50&searchSource=${search.searchSource}');
fetch(App.ctx + '/riskResolution/getReformItemBasicCountView').then(function (r) { return r.json(); }).then(function (d) { document.getElementById('cnt').textContent = '重点 ' + d.result.keyListCount + ' 异常 ' + d.result.abnormalListCount; });
</script>
</body>
</html>
