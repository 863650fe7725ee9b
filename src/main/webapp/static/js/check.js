/* 体检页面脚本：GET 列表填表、DELETE、表单提交、日期与结论显示 */
var Chk = (function () {
  var ctx = App.ctx, H = {'X-Requested-With': 'XMLHttpRequest', 'Accept': 'application/json'};
  function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
  function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toLocaleDateString() : String(v).slice(0, 10); }
  function exam(v) { return ['', '目前未见异常', '复查', '疑似职业病', '职业禁忌证', '其他疾病或异常'][v] || ''; }
  function msg(r) { document.getElementById('m').textContent = App.isOk(r) ? (r.content || '操作成功') : App.msg(r); return r; }
  function get(url, params) {
    return fetch(ctx + url + '?' + new URLSearchParams(params || {}), {credentials: 'same-origin', headers: H}).then(function (r) { return r.json(); });
  }
  /** 行数据按 thead 的 data-field / data-render 填表 */
  function fill(id, rows) {
    var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('thead th'));
    var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
    tb.innerHTML = '';
    rows.forEach(function (row) {
      var tr = tb.insertRow();
      ths.forEach(function (th) {
        var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell(), v = f ? row[f] : null;
        if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
      });
    });
  }
  function table(id, url, params) { return get(url, params).then(function (r) { fill(id, App.rowsOf(r)); return r; }); }
  function del(url) { return confirm('确定？') ? fetch(ctx + url, {method: 'DELETE', credentials: 'same-origin', headers: H}).then(function (r) { return r.json(); }).then(msg) : Promise.resolve(); }
  /** 表单字段（空值只留下标字段，如 a[0].b） */
  function data(f) { var p = new URLSearchParams(); new FormData(f).forEach(function (v, k) { if (v !== '' || k.indexOf('[') >= 0) p.append(k, v); }); return p; }
  /** 表单以 POST 提交到 url，结果显示在 #m */
  function form(f, url, done) { f.onsubmit = function (e) { e.preventDefault(); App.postForm(url, data(f)).then(msg).then(done || function () {}); }; }
  return {data: data, esc: esc, d: d, exam: exam, msg: msg, get: get, fill: fill, table: table, del: del, form: form};
})();
