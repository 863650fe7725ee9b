<%@ page pageEncoding="UTF-8" %>
<script>
function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
function say(r) { document.getElementById('m').textContent = App.isOk(r) && r.result !== '-1' ? '操作成功' + (r.result != null ? '：' + JSON.stringify(r.result) : '') : (App.msg(r) || '失败'); return r; }
function post(url, data) { App.postForm(url, data).then(say); return false; }
function getJson(url, data) { fetch(App.ctx + url + '?' + new URLSearchParams(data || {}), {credentials: 'same-origin', headers: {Accept: 'application/json'}}).then(function (r) { return r.text(); })
  .then(function (t) { try { return JSON.parse(t); } catch (e) { return {result: t}; } }).then(say); return false; }
function formData(f, extra) { var o = {}; new FormData(f).forEach(function (v, k) { o[k] = v; }); return Object.assign(o, extra || {}); }
</script>
<p id="m"></p>
