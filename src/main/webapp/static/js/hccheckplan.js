/* 危害因素检测页面：GET 列表填表、表单与操作提交后显示结果并刷新 */
var H = (function () {
  function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
  function show(r) { var m = document.getElementById('msg'); if (m) m.textContent = (App.isOk(r) ? '成功 ' : '失败 ') + (App.msg(r) || '') + (r && r.result != null ? ' ' + JSON.stringify(r.result) : ''); return r; }
  /** GET 接口的列表填表（列同 App.fillTable：th 的 data-field / data-render） */
  function getTable(id, url, params) {
    return fetch(App.ctx + url + '?' + new URLSearchParams(params || {}), {headers: {'Accept': 'application/json', 'X-Requested-With': 'XMLHttpRequest'}, credentials: 'same-origin'})
      .then(function (r) { return r.json(); }).then(function (d) {
        var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('thead th'));
        var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
        tb.innerHTML = '';
        App.rowsOf(d).forEach(function (row) {
          var tr = tb.insertRow();
          ths.forEach(function (th) {
            var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell(), v = f ? row[f] : null;
            if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
          });
        });
        return d;
      });
  }
  /** 表单按其 action 以 POST 提交 */
  function form(id, after) {
    var f = document.getElementById(id);
    f.onsubmit = function (e) { e.preventDefault(); App.postForm(f.getAttribute('action'), new FormData(f)).then(show).then(after || function () {}); };
  }
  /** 操作链接：POST 后刷新 */
  function act(url, data, after) { App.postForm(url, data).then(show).then(after || function () {}); return false; }
  return {esc: esc, show: show, getTable: getTable, form: form, act: act};
})();
