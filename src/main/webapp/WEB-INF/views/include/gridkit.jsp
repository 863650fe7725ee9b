<%@ page pageEncoding="UTF-8" %>
<p id="m"></p>
<script>
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function done(r) { document.getElementById('m').innerHTML = App.isOk(r) ? (App.msg(r) || '操作成功') : App.msg(r); if (window.load) load(); return r; }
function call(method, url, data) {
  var q = data ? '?' + new URLSearchParams(data) : '';
  return fetch(App.ctx + url + q, {method: method, credentials: 'same-origin', headers: {'X-Requested-With': 'XMLHttpRequest', 'Accept': 'application/json'}})
    .then(function (r) { return r.text(); }).then(function (t) { try { return JSON.parse(t); } catch (e) { return {state: 'fail', content: t}; } });
}
function del(url) { if (confirm('确定删除？')) call('DELETE', url).then(done); return false; }
function act(url, data) { App.postForm(url, data).then(done); return false; }
function getTable(id, url, params) {
  var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('thead th'));
  return call('GET', url, params).then(function (data) {
    var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
    tb.innerHTML = '';
    App.rowsOf(data).forEach(function (row) {
      var tr = tb.insertRow();
      ths.forEach(function (th) {
        var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell(), v = f ? row[f] : null;
        if (fn) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
      });
    });
  });
}
</script>
