<%-- GET 接口取 JSON 并填表（列同 App.fillTable：th 的 data-field / data-render） --%>
<script>
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function getJson(url, params) {
  return fetch(App.ctx + url + '?' + new URLSearchParams(params || {}), {headers: {'X-Requested-With': 'XMLHttpRequest', 'Accept': 'application/json'}}).then(function (r) { return r.json(); });
}
function getTable(id, url, params) {
  var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('thead th'));
  return getJson(url, params).then(function (data) {
    var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
    tb.innerHTML = '';
    App.rowsOf(data).forEach(function (row) {
      var tr = tb.insertRow();
      ths.forEach(function (th) {
        var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell(), v = f ? row[f] : null;
        if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
      });
    });
    return data;
  });
}
</script>
